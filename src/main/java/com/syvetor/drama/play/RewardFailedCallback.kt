/*
 * Handles a failed reward delivery for an episode unlock and ignores the user statistical data it
 * is given. It posts a StatusHolder event, resumes red-packet scanning, logs a popup-detail track
 * with any pending dialog show-track data, and then passes the episode to dramaRewardArrivedFail.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.UserInfo2

class RewardFailedCallback(
    val thisRun: DramaPlayActivity,
    val unlockEpisode: DramaItem2.EpisodeItem,
    val outerActivity: DramaPlayActivity
) : Lambda<Unit>(1), (UserInfo2.UserStatisticalData) -> Unit {
    override fun invoke(userStatisticalData: UserInfo2.UserStatisticalData) {
        EventBus.getDefault().post(
            StatusHolder(
                1
            )
        )
        thisRun.resumeScanRedPacked()
        thisRun.lastUnlockDramaDialog2ShowTrack50Data?.let {
            val track51Data =
                DramaTracker.Track51Data(it)
            track51Data.popButton =
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            DramaTracker.trackPopupDetail(track51Data)
            // The pending data is read from thisRun but cleared on outerActivity.
            outerActivity.lastUnlockDramaDialog2ShowTrack50Data =
                null
        }
        thisRun.dramaRewardArrivedFail(unlockEpisode)
    }
}
