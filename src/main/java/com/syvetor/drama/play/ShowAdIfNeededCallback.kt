package com.syvetor.drama.play

import unnamed.DramaItem2

/**
 * Callback invoked after checking whether ad should be shown.
 *
 * If true → just deliver reward
 * If false → show loading, then request the user movie ticket.
 */
class ShowAdIfNeededCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {

        if (granted) {
            // Give reward directly
            activity.dramaRewardArrived(episode, null)
        } else {
            // Need to fetch movie ticket
            activity.showLoading("")

            val presenter = activity.presenter
            (presenter as DramaPlayPresenter)
                .requestUserMovieTicket(episode, null)
        }
    }

}
