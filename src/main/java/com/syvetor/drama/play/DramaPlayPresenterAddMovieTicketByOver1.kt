/*
 * Takes the awarded ticket count and fetches the user's current and total tickets from the data
 * center. It then reports a new profile holding all three counts and the drama to the activity
 * host.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaItem2
import unnamed.UserProfile

class DramaPlayPresenterAddMovieTicketByOver1(
    private val dramaItem: DramaItem2,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (Int) -> Unit {
    override fun invoke(awardMovieTicket: Int) {
        // The awarded count is captured here so that it arrives together with the fetched counts.
        DataCenter.getInstance().requestUserMovieTicket { currMovieTicket, totalMovieTicket ->
            val userProfile = UserProfile()
            userProfile.awardMovieTicket = awardMovieTicket
            userProfile.currMovieTicket = currMovieTicket
            userProfile.totalMovieTicket = totalMovieTicket
            userProfile.userDetail = dramaItem
            presenter.getActivityHost()?.addMovieTicketByOverSuccess(userProfile, current)
        }
    }

}
