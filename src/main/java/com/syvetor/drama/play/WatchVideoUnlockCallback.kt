/*
 * Finishes an episode unlock after a dialog action and does not read the fastAdConfig argument. It
 * picks a path from the shared checkWatchVideo flag. Both branches first log a popup-detail track
 * with any pending show-track data and clear that data. The true branch then unlocks by watching a
 * video, and the false branch unlocks through watchKpUnlock with kpEcpm.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.StringDecryptor
import unnamed.UserInfo2

class WatchVideoUnlockCallback(
    val checkWatchVideo: Ref.BooleanRef,
    val thisRun: DramaPlayActivity,
    val outerActivity: DramaPlayActivity,
    val unlockEpisode: DramaItem2.EpisodeItem,
    val kpEcpm: Double
) : Lambda<Unit>(1), (UserInfo2.FastAdConfig?) -> Unit {
    override fun invoke(fastAdConfig: UserInfo2.FastAdConfig?) {
        // The flag must be set before this runs, as ShowUnlockDialogCallback does when it picks
        // show2 (true) or show (false).
        if (checkWatchVideo.element) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            thisRun.lastUnlockDramaDialog2ShowTrack50Data?.let {
                val track51Data =
                    DramaTracker.Track51Data(it)
                track51Data.popButton =
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTracker.trackPopupDetail(track51Data)
                // The data is read from thisRun but cleared on outerActivity.
                outerActivity.lastUnlockDramaDialog2ShowTrack50Data =
                    null
            }
            UnlockEpisodeCallback.watchVideoUnlock(thisRun, unlockEpisode)
        } else {
            thisRun.lastUnlockDramaDialog2ShowTrack50Data?.let {
                val track51Data =
                    DramaTracker.Track51Data(it)
                track51Data.popButton =
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                DramaTracker.trackPopupDetail(track51Data)
                outerActivity.lastUnlockDramaDialog2ShowTrack50Data =
                    null
            }
            // kpEcpm is passed on unchanged.
            UnlockDramaDialogCallbacks.watchKpUnlock(thisRun, kpEcpm, unlockEpisode)
        }
    }

}
