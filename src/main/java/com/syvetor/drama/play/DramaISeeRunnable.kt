package com.syvetor.drama.play

import unnamed.DramaItem
import unnamed.UserProfile

class DramaISeeRunnable(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem.EpisodeItem,
    private val profile: UserProfile
) : Runnable {
    override fun run() {
    }
}
