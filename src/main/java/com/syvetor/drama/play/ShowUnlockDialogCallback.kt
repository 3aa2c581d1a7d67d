/*
 * Picks which unlock dialog to show for an episode, using the fast ad config it is given, and
 * stores the choice in a shared boolean ref. If UnlockEpisodeCallback.checkWatchVideo accepts the
 * config, it calls show2 and sets the flag to true; otherwise it calls show and sets it to false.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import unnamed.DramaItem2
import unnamed.StringDecryptor
import unnamed.UserInfo2

class ShowUnlockDialogCallback(
    val checkWatchVideo: Ref.BooleanRef,
    val thisRun: DramaPlayActivity,
    val unlockEpisode: DramaItem2.EpisodeItem
) : Lambda<Unit>(1), (UserInfo2.FastAdConfig?) -> Unit {
    override fun invoke(fastAdConfig: UserInfo2.FastAdConfig?) {
        // A null config goes straight into the check.
        if (UnlockEpisodeCallback.checkWatchVideo(fastAdConfig)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            checkWatchVideo.element = true
            thisRun.unlockDramaDialog2.show2(thisRun.dramaItem, unlockEpisode)
        } else {
            checkWatchVideo.element = false
            thisRun.unlockDramaDialog2.show(thisRun.dramaItem, unlockEpisode)
        }
    }
}
