/*
 * Starts the chain that fills in a movie-ticket dialog: given the dialog, it asks DataCenter for
 * the user's statistical data and hands every constructor value plus the dialog to
 * UserStatisticsCallback, which carries the chain on.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.BaseDialog
import unnamed.Callback2
import unnamed.DramaItem2.EpisodeItem
import unnamed.TwoArgCallback
import unnamed.UserProfile

class MovieTicketDialogCallback(
    private val movieTicketBalance: UserProfile,
    private val keyword: String,
    private val activity: DramaPlayActivity,
    private val episode: EpisodeItem,
    private val runnable: TwoArgCallback<IntArray?, IntArray?, Unit>
) : Callback2<BaseDialog, Unit> {

    override fun invoke(dialog: BaseDialog) {
        // 请求用户统计数据
        DataCenter.getInstance().requestUserStatisticalData(
            UserStatisticsCallback(
                movieTicketBalance,
                keyword,
                dialog,
                activity,
                episode,
                runnable
            )
        )
    }
}
