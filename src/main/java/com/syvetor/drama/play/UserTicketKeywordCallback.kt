/*
 * Second stage of the movie ticket check: if the data center finds the received keyword, the
 * episode's locked flag picks the host's can-not-use or can-use report; otherwise the ticket count
 * is requested through MovieTicketCountCallback with the same episode, presenter and profile.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.UserProfile

internal class UserTicketKeywordCallback(
    private val episode: DramaItem2.EpisodeItem,
    private val presenter: DramaPlayPresenter,
    private val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile,
) : Callback2<String?, Unit> {
    override fun invoke(p1: String?) {
        // A null keyword goes straight to containsKeyword, whose handling decides the branch.
        if (DataCenter.getInstance().containsKeyword(p1)) {
            if (episode.locked){
                presenter.activityHost?.canNotUserMovieTicket(episode)
            } else {
                presenter.activityHost?.canUserMovieTicket(episode, addMovieTicketSuccessMovieTicketBalanceBean)
            }
        } else {
            val callback = MovieTicketCountCallback(presenter, episode, addMovieTicketSuccessMovieTicketBalanceBean)
            DataCenter.getInstance().requestUserMovieTicket(callback)
        }
    }

}
