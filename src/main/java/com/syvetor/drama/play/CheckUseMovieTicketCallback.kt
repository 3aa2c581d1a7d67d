package com.syvetor.drama.play

import unnamed.DramaItem2

/**
 * Callback used when verifying whether the user can spend a movie ticket.
 */
class CheckUseMovieTicketCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem,
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {

        if (granted) {
            // Reward arrived directly
            activity.dramaRewardArrived(episode, null)
        } else {
            // Pause red packet scanning, then check movie ticket use
            activity.pauseScanRedPacked()
            activity.checkUseMovieTicket(episode)
        }
    }
}
