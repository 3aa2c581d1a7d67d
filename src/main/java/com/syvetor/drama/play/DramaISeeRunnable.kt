/*
 * Runnable that WithdrawDialogCallback installs as the upgrade dialog's iSeeRunnable, holding
 * activity, episode and profile.
 */
package com.syvetor.drama.play

import unnamed.DramaItem2
import unnamed.UserProfile

class DramaISeeRunnable(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem,
    private val profile: UserProfile
) : Runnable {
    override fun run() {
    }
}
