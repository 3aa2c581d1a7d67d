/*
 * Reacts to the result of an ad load for a locked episode by recording a Track50Data popup event
 * and then opening the unlock dialog. When the loader and its ad source are both present, the ecpm
 * divided by 1000 goes to DataCenter.dealShowFanli, and the tracking and dialog run inside its
 * callback with the returned value as addBalance. Otherwise they run at once, with success false
 * and an empty balance. The event is kept on the activity so a later click handler can build a
 * Track51Data from it.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager
import unnamed.AdLoader2
import unnamed.ArithUtils
import unnamed.DramaItem2.EpisodeItem
import unnamed.DramaTracker
import unnamed.DramaTracker.Track50Data
import unnamed.StringDecryptor

class CanNotUserMovieTicketDialogCallback(
    private val activity: DramaPlayActivity,
    private val unLockEpisode: EpisodeItem?
) : Function1<AdLoader2?, Unit> {
    override fun invoke(adLoader: AdLoader2?) {
        activity.hideLoading()
        // 双验证
        if (adLoader != null && adLoader.adInfo.adSource != null) {
            val ecpm = adLoader.adInfo.ecpm
            DataCenter.getInstance().dealShowFanli(
                ArithUtils.divide2(ecpm.toDouble(), 1000.0).toString()
            ) {
                val track50Data = Track50Data()
                val cachedConfig2 = DataCenter.getInstance().getDramaIndexByCache()
                val totalAddTicketTimes = cachedConfig2?.userStatisticalData?.totalAddTicketTimes
                track50Data.dramaItem = activity.dramaItem
                track50Data.moduleName = activity.moduleName
                track50Data.moduleOrder = activity.moduleOrder
                track50Data.searchKeywords = activity.searchKeywords
                track50Data.popName = StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf())
                track50Data.ecpm = ecpm.toString()
                track50Data.success = true
                // durationSeconds holds the cached ticket-add count plus one. For example, a count
                // of 3 gives 4, and a missing cache or count falls back to 1, giving 2.
                track50Data.durationSeconds = (totalAddTicketTimes ?: 1) + 1
                // Kept on the activity so the popup click callbacks can build a Track51Data from
                // it and then clear it.
                activity.lastUnlockDramaDialogShowTrack50Data = track50Data

                DramaTracker.trackBaseDetail(track50Data)
                // it is the value dealShowFanli passes back, stored on the dialog as addBalance.
                activity.unlockDramaDialog.addBalance = it
                // The third argument is 2 when a ksDramaPlayFragment exists or the channel matches
                // the user group test, and 1 otherwise. The failure branch repeats the same rule.
                if (activity.ksDramaPlayFragment != null || UserGroupTestManager.instance
                        .isChannelMatched()
                ) {
                    activity.unlockDramaDialog.show(
                        activity.dramaItem,
                        unLockEpisode,
                        1 + 1
                    )
                } else {
                    activity.unlockDramaDialog.show(
                        activity.dramaItem,
                        unLockEpisode,
                        1
                    )
                }
            }
        } else {
            // On the failure path the same event is built without waiting on DataCenter, with an
            // empty ecpm and success false.
            val track50Data = Track50Data()
            val cachedConfig2 = DataCenter.getInstance().getDramaIndexByCache()
            val totalAddTicketTimes = cachedConfig2?.userStatisticalData?.totalAddTicketTimes
            track50Data.dramaItem = activity.dramaItem
            track50Data.moduleName = activity.moduleName
            track50Data.moduleOrder = activity.moduleOrder
            track50Data.searchKeywords = activity.searchKeywords
            track50Data.popName = StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf())
            track50Data.ecpm = ""
            track50Data.success = false
            track50Data.durationSeconds = (totalAddTicketTimes ?: 1) + 1
            activity.lastUnlockDramaDialogShowTrack50Data = track50Data

            DramaTracker.trackBaseDetail(track50Data)
            activity.unlockDramaDialog.addBalance = ""
            if (activity.ksDramaPlayFragment != null || UserGroupTestManager.instance
                    .isChannelMatched()
            ) {
                activity.unlockDramaDialog.show(
                    activity.dramaItem,
                    unLockEpisode,
                    1 + 1
                )
            } else {
                activity.unlockDramaDialog.show(
                    activity.dramaItem,
                    unLockEpisode,
                    1
                )
            }
        }
    }
}
