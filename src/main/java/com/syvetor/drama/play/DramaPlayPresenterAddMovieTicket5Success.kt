/*
 * Success handler for adding a movie ticket. It overwrites the profile nickname, attaches the
 * drama, passes true to the caller's callback and reports the unlocked episode to the activity
 * host.
 */
package com.syvetor.drama.play

import unnamed.DramaItem2
import unnamed.StringDecoder
import unnamed.UserProfile

class DramaPlayPresenterAddMovieTicket5Success(
    private val dramaItem: DramaItem2,
    private val unLockCurrent: Int,
    private val addMovieTicketCallBack: (Boolean) -> Unit,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (UserProfile) -> Unit {
    override fun invoke(it: UserProfile) {
        val userProfile = it
        userProfile.nickname = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        userProfile.userDetail = dramaItem
        val episode = dramaItem.getEpisode(unLockCurrent)
        // The caller's callback runs before the host is told.
        addMovieTicketCallBack(true)
        presenter.getActivityHost()?.addMovieTicketSuccess(userProfile, current, episode)
    }

}
