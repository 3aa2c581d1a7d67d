/*
 * Decides whether a movie ticket may be used for an episode. Mode 5 decides at once from the
 * episode's locked flag; any other value hands off to UserTicketKeywordCallback, which makes the
 * same locked-flag decision after a keyword check.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.UserProfile

internal class MovieTicketStatusCallback(
    private val episode: DramaItem2.EpisodeItem,
    private val presenter: DramaPlayPresenter,
    private val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile,
) : Callback2<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 5) {
            if (episode.locked) {
                // Host calls use a safe call, so neither report is made once the presenter has no
                // activity host.
                presenter.activityHost?.canNotUserMovieTicket(episode)
            } else {
                presenter.activityHost?.canUserMovieTicket(episode, addMovieTicketSuccessMovieTicketBalanceBean)
            }
        } else {
            // The same episode, presenter and profile are passed along so the later stage can
            // still report with this balance data.
            val tokenCallback = UserTicketKeywordCallback(episode, presenter, addMovieTicketSuccessMovieTicketBalanceBean)
            DataCenter.getInstance().userMode(tokenCallback)
        }
    }

}
