/*
 * Error handler for adding a movie ticket. It passes false to the caller's callback, then sends
 * the message and the unlocked episode to the activity host, if any.
 */
package com.syvetor.drama.play

import unnamed.DramaItem2

class DramaPlayPresenterAddMovieTicket4(
    private val dramaItem: DramaItem2,
    private val unLockCurrent: Int,
    private val addMovieTicketCallBack: (Boolean) -> Unit,
    private val presenter: DramaPlayPresenter,
    private val current: Int
) : (String) -> Unit {
    override fun invoke(msg: String) {
        val episode = dramaItem.getEpisode(unLockCurrent)
        addMovieTicketCallBack(false)
        presenter.getActivityHost()?.addMovieTicketError(msg, current, episode)
    }

}
