package com.syvetor.drama.play

import unnamed.DramaItem2
import unnamed.UserProfile

class SuccessMovieTicketDialogCallback(
    private val profile: UserProfile,
    private val t: String?,
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem,
    private val successMovieTicketDramaDialogRunnable: (IntArray?, IntArray?) -> Unit
)
