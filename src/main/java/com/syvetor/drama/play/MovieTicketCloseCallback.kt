/*
 * Handles the close action of the movie-ticket popup the same way whatever Boolean it receives. It
 * reports a popup click, posts StatusHolder(1) on the default EventBus, then requests the user's
 * movie ticket for the stored episode and balance through the activity's presenter.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaItem2.EpisodeItem
import unnamed.DramaTracker
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.UserProfile

class MovieTicketCloseCallback(
    private val activity: DramaPlayActivity,
    private val episode: EpisodeItem,
    private val movieTicketBalance: UserProfile
) : Callback2<Boolean, Unit> {

    /**
     * The argument b is not read, so both values take the same path.
     */
    override fun invoke(b: Boolean) {
        // 上报弹窗点击统计
        DramaTracker.trackPopupClick(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )

        EventBus.getDefault().post(StatusHolder(1))

        // 请求用户电影票
        val presenter: DramaPlayPresenter = activity.presenter as DramaPlayPresenter
        presenter.requestUserMovieTicket(episode, movieTicketBalance)
    }
}
