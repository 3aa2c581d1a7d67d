/*
 * Handles a movie ticket success string t. It returns early unless t is a known keyword or marker,
 * or the profile has a nonzero ticket count. After that, a keyword on page 6 applies the award at
 * once, and any other case shows the success dialog.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.DramaItem2
import unnamed.StatusHolder
import unnamed.UserProfile

class MovieTicketSuccessCallback(
    private val profile: UserProfile,
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem
) : (String?) -> Unit {

    override fun invoke(t: String?) {
        if (!DataCenter.getInstance().containsKeyword(t) && !DataCenter.getInstance().containsMarker(t) && profile.currMovieTicket == 0) {
            return
        }
        val successMovieTicketDramaDialogRunnable = LocationCallback(profile, activity, episode)
        // A keyword on current page 6 skips the dialog: it refreshes tickets, marks the guide as
        // seen, plays the award animation without target locations, then runs LocationCallback
        // with null arrays.
        if (DataCenter.getInstance().containsKeyword(t) && DataCenter.getInstance().getCurrentPage() == 6) {
            EventBus.getDefault().post(StatusHolder(1))
            (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, profile)
            profile.hasGuide = true
            activity.dramaBalanceView.onAward(activity.flAni, null, null, profile)
            successMovieTicketDramaDialogRunnable.invoke(null, null)
        } else {
            // Otherwise the dialog callback gets the same LocationCallback to run once user
            // statistics arrive.
            activity.successMovieTicketDramaDialog(
                SuccessMovieTicketDialogCallback(profile, t, activity, episode, successMovieTicketDramaDialogRunnable)
            )
        }
    }
}
