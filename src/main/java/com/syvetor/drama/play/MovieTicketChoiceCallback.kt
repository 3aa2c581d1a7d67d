/*
 * Handles the user's answer in a movie-ticket popup. Both answers report a popup click through
 * DramaTracker and then ask the activity's DramaPlayPresenter to request the user's movie ticket
 * for the same episode and balance. Only the open-click path sets the activity flag that allows
 * the later jump to the withdraw page. The other path posts StatusHolder(1) on the default
 * EventBus instead.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.DramaItem2.EpisodeItem
import unnamed.DramaTracker
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.UserProfile

class MovieTicketChoiceCallback(
    private val activity: DramaPlayActivity,
    private val episode: EpisodeItem,
    private val movieTicketBalance: UserProfile
) : Callback2<Boolean, Unit> {

    override fun invoke(isOpenClick: Boolean) {
        if (isOpenClick) {
            // 上报点击统计，并标记可跳转提现页
            DramaTracker.trackPopupClick(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            activity.whenCanUserMovieTicketGotoWithdrawPage = true
            // The cast assumes the activity's presenter is a DramaPlayPresenter; any other type
            // makes it throw ClassCastException.
            val presenter: DramaPlayPresenter = activity.presenter as DramaPlayPresenter
            presenter.requestUserMovieTicket(episode, movieTicketBalance)
        } else {
            // 上报点击统计并发送事件
            DramaTracker.trackPopupClick(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )

            EventBus.getDefault().post(StatusHolder(1))
            val presenter: DramaPlayPresenter = activity.presenter as DramaPlayPresenter
            presenter.requestUserMovieTicket(episode, movieTicketBalance)
        }
    }
}
