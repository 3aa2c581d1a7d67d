/*
 * Last link of the movie-ticket dialog chain: given whether the balance counts as real cash, it
 * decides whether to play the balance award animation, attaches the profile and go/close result
 * callbacks to the dialog, posts StatusHolder(0), reports the popup and shows it. The BooleanRef
 * is shared with both dialog result callbacks, so they can see whether the animation path was
 * taken. After showing, it reports a popup show and asks the presenter to check the unlock-success
 * ad.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.BaseDialog
import unnamed.Callback2
import unnamed.DramaItem2.EpisodeItem
import unnamed.DramaTracker
import unnamed.DramaTracker2
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.TwoArgCallback
import unnamed.UserInfo2.UserStatisticalData
import unnamed.UserProfile

class MovieTicketResultCallback(
    private val userStatisticalData: UserStatisticalData,
    private val withdrawGuideTest: Int,
    private val movieTicketBalance: UserProfile,
    private val keyword: String,
    private val dialog: BaseDialog,
    private val activity: DramaPlayActivity,
    private val episode: EpisodeItem,
    private val runnable: TwoArgCallback<IntArray?, IntArray?, Unit>
) : Callback2<Boolean, Unit> {

    override fun invoke(realCash: Boolean) {
        // 标记是否需要播放余额动画
        val ref = Ref.BooleanRef()

        // Example: totalAddTicketTimes 1, realCash true and withdrawGuideTest 3 take the animation
        // path; totalAddTicketTimes 2 or a guide value of 2 does not, and ref stays false.
        if (userStatisticalData.totalAddTicketTimes <= 1 && realCash && withdrawGuideTest == 3) {
            ref.element = true
            movieTicketBalance.ticketGranted = true // 更新标记
        }

        // 判断是否需要更新余额显示
        val needShowTip = DataCenter.getInstance().containsKeyword(keyword) &&
                DataCenter.getInstance().getCurrentPage() in listOf(5, 7) &&
                movieTicketBalance.nickname == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // needShowTip needs all three: the keyword known to DataCenter, current page 5 or 7, and
        // the profile nickname matching the decrypted value; it only counts when ref is false.
        dialog.setUserProfile(movieTicketBalance)

        // 检查用户分组
        val isMatch: Boolean = UserGroupTestManager.instance.isChannelMatched()

        // 设置回调
        dialog.setGoResult(DramaPlayActivityAddMovieTicketSuccessCallback1(activity, isMatch, ref, episode, movieTicketBalance, runnable))
        dialog.setCloseResult(DramaPlayActivityAddMovieTicketSuccessCallback2(ref, activity, isMatch, episode, movieTicketBalance, runnable))

        // 发送事件并上报统计
        EventBus.getDefault().post(StatusHolder(0))
        DramaTracker.trackPopup(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            if (isMatch) StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            else StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )

        // 显示对话框
        dialog.show()
        // Only the first matching branch runs, so the guide-test path takes priority over
        // needShowTip; every branch ends with a trackPopShow report.
        if (ref.element) {
            // 播放余额动画并上报统计
            activity.getDramaBalanceView().onAward(activity.getFlAni(), null, null, movieTicketBalance)
            DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity.dramaItem)
        } else if (needShowTip) {
            // 余额类型匹配时播放余额动画，并上报统计
            if (movieTicketBalance.nickname == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
                activity.getDramaBalanceView().onAward(activity.getFlAni(), null, null, movieTicketBalance)
            }
            DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity.dramaItem)
        } else {
            // 发送普通的追踪信息
            DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity.dramaItem)
        }

        // 检查是否显示解锁成功广告
        val presenter: DramaPlayPresenter = activity.presenter as DramaPlayPresenter
        presenter.checkShowUnlockSuccessAd()
    }
}
