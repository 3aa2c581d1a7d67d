/*
 * Works like the ad-unlock statistics callback but ends the unlock as a failure. After the test
 * group click tracking, it posts StatusHolder(1) and resumes red-packet scanning. It then reports
 * any pending Track50Data as a Track51Data popup detail and calls dramaRewardArrivedFail for
 * unLockEpisode.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.DramaItem2.EpisodeItem
import unnamed.DramaTracker
import unnamed.DramaTracker.Track51Data
import unnamed.DramaTracker2
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.UserInfo2.UserStatisticalData

class CanNotUserMovieTicketStatCallback2(
    private val activity: DramaPlayActivity,
    private val unLockEpisode: EpisodeItem?
) : Function1<UserStatisticalData, Unit> {
    override fun invoke(userStatisticalData: UserStatisticalData) {
        UserUtil.isWithdrawGuideTestGroup {
            if (it && userStatisticalData.totalAddTicketTimes == 0) {
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()),
                    StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()),
                    activity.dramaItem
                )
            }
            // This is the same StatusHolder(1) signal that CanNotUserMovieTicketRunnable posts
            // when the withdraw query fails.
            EventBus.getDefault().post(StatusHolder(1))
            // 开始扫描
            activity.resumeScanRedPacked()
            var lastUnlockDramaDialogShowTrack50Data =
                activity.lastUnlockDramaDialogShowTrack50Data
            if (lastUnlockDramaDialogShowTrack50Data != null) {
                val track51Data: Track51Data =
                    Track51Data(lastUnlockDramaDialogShowTrack50Data)
                track51Data.popButton = StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf())
                DramaTracker.trackPopupDetail(track51Data)
                // Clearing it stops a later click handler from reporting this dialog display
                // again.
                activity.lastUnlockDramaDialogShowTrack50Data = null
            }
            activity.dramaRewardArrivedFail(unLockEpisode)
        }
    }

}
