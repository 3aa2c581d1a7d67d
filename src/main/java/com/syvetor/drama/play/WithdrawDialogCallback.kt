/*
 * Continues the award flow once the maximum withdraw info is known. With no info, a profile whose
 * nickname matches a decrypted value gets loading plus a banner ad handled by
 * MovieTicketAdCallback. Other profiles get the award animation and a ticket refresh. With info,
 * the upgrade dialog receives close and iSee runnables and the info, and the pending upgrade
 * dialog task is cancelled. Then either the drama page is shown or the animation plays and the
 * task is rescheduled.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage
import org.greenrobot.eventbus.EventBus
import unnamed.BackgroundExecutor
import unnamed.DramaItem2
import unnamed.RedPocketConfig
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.UserProfile
import unnamed.UserInfo2

class WithdrawDialogCallback(
    private val profile: UserProfile,
    private val activity: DramaPlayActivity,
    private val ivMoveTickectLocation: IntArray?,
    private val ivRedPocketLocation: IntArray?,
    private val episode: DramaItem2.EpisodeItem
) : (UserInfo2.WithdrawInfo?) -> Unit {

    override fun invoke(t: UserInfo2.WithdrawInfo?) {
        if (t == null) {
            if (profile.nickname == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
                // The loading shown here is hidden by MovieTicketAdCallback on hidden loading or
                // load failure.
                activity.showLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                (activity.presenter as DramaPlayPresenter).showBanner(activity, MovieTicketAdCallback(activity, episode, profile))
            } else {
                activity.dramaBalanceView.onAward(activity.flAni, ivMoveTickectLocation, ivRedPocketLocation, profile)
                EventBus.getDefault().post(StatusHolder(1))
                (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, profile)
            }
        } else {
            activity.upLevelDramaDialog.closeRunnable = { DramaCloseRunnable(activity, episode, profile).run() }
            activity.upLevelDramaDialog.iSeeRunnable = { DramaISeeRunnable(activity, episode, profile).run() }
            activity.upLevelDramaDialog.refreshWithdrawInfo(t)
            // Cancelling first keeps an earlier scheduled upgrade dialog task from firing with
            // older withdraw info.
            BackgroundExecutor.remove(activity.upLevelDramaDialogRunnable)
            if (profile.nickname == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
                CPOnSPage.showDramaPage(activity, RedPocketConfig.getConfig(), UpLevelDramaDialogCallback(activity))
            } else {
                activity.dramaBalanceView.onAward(activity.flAni, ivMoveTickectLocation, ivRedPocketLocation, profile)
                // Removed again right before reposting, so only one delayed upgrade dialog task is
                // queued.
                BackgroundExecutor.remove(activity.upLevelDramaDialogRunnable)
                //动效后延迟800毫秒执行升级弹框任务
                BackgroundExecutor.postDelayed(activity.upLevelDramaDialogRunnable, 800)
            }
        }
    }
}
