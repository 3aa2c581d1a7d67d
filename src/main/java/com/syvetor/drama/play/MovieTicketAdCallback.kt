/*
 * Ad callback for the banner shown in the movie ticket flow. Hidden loading only hides the
 * activity's loading indicator. Every other outcome posts StatusHolder(1) and calls
 * requestUserMovieTicket on the presenter.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage
import org.greenrobot.eventbus.EventBus
import unnamed.AdError
import unnamed.DramaItem2
import unnamed.StatusHolder
import unnamed.UserProfile

class MovieTicketAdCallback(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem,
    private val profile: UserProfile
) : CPOnSPage.Callback() {

    override fun onLoadingHidden() {
        super.onLoadingHidden()
        activity.hideLoading()
    }

    override fun onAdRewardEarned() {
        super.onAdRewardEarned()
        // Reward, load failure and error all end in the same post-and-request pair, so the ticket
        // refresh happens whether or not the ad played.
        EventBus.getDefault().post(StatusHolder(1))
        (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, profile)
    }

    override fun onAdLoadFailed(msg: String?) {
        super.onAdLoadFailed(msg)
        // Of the three ending outcomes, only load failure hides loading directly.
        activity.hideLoading()
        EventBus.getDefault().post(StatusHolder(1))
        (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, profile)
    }

    override fun onAdError(adError: AdError?) {
        super.onAdError(adError)
        EventBus.getDefault().post(StatusHolder(1))
        (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, profile)
    }
}
