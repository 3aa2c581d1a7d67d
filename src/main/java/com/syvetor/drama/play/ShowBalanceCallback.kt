/*
 * Acts on the operate mode t. For modes 4 and 5 it looks up the user's current maximum withdraw
 * info and continues in WithdrawDialogCallback. Any other mode plays the award animation toward
 * the given locations, posts StatusHolder(1) and refreshes the movie ticket.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.DramaItem2
import unnamed.StatusHolder
import unnamed.UserProfile

class ShowBalanceCallback(
    private val profile: UserProfile,
    private val activity: DramaPlayActivity,
    private val ivMoveTickectLocation: IntArray?,
    private val ivRedPocketLocation: IntArray?,
    private val episode: DramaItem2.EpisodeItem
) : (Int) -> Unit {

    override fun invoke(t: Int) {
        // Example: mode 5 takes the withdraw lookup, while mode 3 takes the direct award branch.
        if (t == 4 || t == 5) {
            DataCenter.getInstance()
                .findCurrentMaxWithdrawInfo(
                    profile,
                    WithdrawDialogCallback(profile, activity, ivMoveTickectLocation, ivRedPocketLocation, episode)
                )
        } else {
            activity.dramaBalanceView.onAward(activity.flAni, ivMoveTickectLocation, ivRedPocketLocation, profile)
            EventBus.getDefault().post(StatusHolder(1))
            (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, profile)
        }
    }
}
