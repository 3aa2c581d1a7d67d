/*
 * Chooses which ticket layout the play screen shows, based on a string value checked against
 * DataCenter's keyword and marker tests. Without a match, only the common-user layout is visible.
 * With a match, the lottery/withdraw layout is shown instead, and DataCenter's global ad award
 * ticket lookup is given a MovieTicketBalanceTextUpdater that fills that layout's label.
 */
package com.syvetor.drama.play

import android.view.View
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaItem2
import unnamed.UserProfile

/**
 * Adjusts which "movie ticket" layout is visible and
 * updates ticket balance if needed.
 */
class MovieTicketVisibilityCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem,
    private val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile?
) : (String?) -> Unit {

    override fun invoke(value: String?) {

        val dataCenter = DataCenter.getInstance()

        // Either test matching is enough to pick the lottery/withdraw layout.
        val matched: Boolean =
            dataCenter.containsKeyword(value) ||
                    dataCenter.containsMarker(value)

        // INVISIBLE, not GONE, keeps the hidden layout's space reserved.
        if (!matched) {
            // Show the common-user ticket layout
            activity.flUseMovieTicketLotteryAndLevelWithdrawUser.setVisibility(
                View.INVISIBLE
            )
            activity.flUseMovieTicketCommonUser.setVisibility(View.VISIBLE)
        } else {
            // Show lottery & withdraw UI
            activity.flUseMovieTicketLotteryAndLevelWithdrawUser.setVisibility(
                View.VISIBLE
            )
            activity.flUseMovieTicketCommonUser.setVisibility(View.INVISIBLE)

            // Update text balance
            dataCenter.getGlobalAdAwardTicket(
                MovieTicketBalanceTextUpdater(
                activity,
                episode,
                addMovieTicketSuccessMovieTicketBalanceBean
            ))
        }
    }
}
