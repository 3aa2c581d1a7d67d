/*
 * Success handler for adding a movie ticket. It attaches the drama to the profile, passes true to
 * the caller's callback, then reports the unlocked episode to the activity host.
 */
package com.syvetor.drama.play

import unnamed.DramaItem2
import unnamed.UserProfile

class DramaPlayPresenterAddMovieTicket3(
    private val dramaItem: DramaItem2,
    private val unLockCurrent: Int,
    private val addMovieTicketCallBack: (Boolean) -> Unit,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (UserProfile) -> Unit {
    override fun invoke(userProfile: UserProfile) {
        userProfile.userDetail = dramaItem
        val episode = dramaItem.getEpisode(unLockCurrent)
        addMovieTicketCallBack(true)
        presenter.getActivityHost()?.addMovieTicketSuccess(userProfile, current, episode)
    }

}
