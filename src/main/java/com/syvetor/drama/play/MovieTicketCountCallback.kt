/*
 * Routes a ticket-count answer to the play page. A positive p1 uses a ticket; otherwise the
 * unlock-dialog flow starts. In every branch the choice depends only on whether p1 is positive.
 * For example, p1 3 with p2 -1 uses a ticket, while p1 -1 does not. A null host drops the answer.
 */
package com.syvetor.drama.play

import unnamed.DramaItem2
import unnamed.TwoArgCallback
import unnamed.UserProfile

internal class MovieTicketCountCallback(
    private val presenter: DramaPlayPresenter,
    private val episode: DramaItem2.EpisodeItem,
    private val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile,
) : TwoArgCallback<Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int) {
        if (p1 == -1 || p2 == -1) {
            if (p1 > 0) {
                presenter.activityHost?.canUserMovieTicket(episode, addMovieTicketSuccessMovieTicketBalanceBean)
            } else {
                presenter.activityHost?.canNotUserMovieTicket(episode)
            }
        } else if (p1 > 0) {
            presenter.activityHost?.canUserMovieTicket(episode, addMovieTicketSuccessMovieTicketBalanceBean)
        } else {
            presenter.activityHost?.canNotUserMovieTicket(episode)
        }
    }

}
