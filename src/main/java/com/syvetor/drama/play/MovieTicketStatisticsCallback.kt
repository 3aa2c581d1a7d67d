/*
 * Third link of the movie-ticket dialog chain: after the new-user red-pocket check reports back,
 * it asks DataCenter whether the current balance could be withdrawn and passes that answer to
 * MovieTicketResultCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.BaseDialog
import unnamed.DramaItem2.EpisodeItem
import unnamed.TwoArgCallback
import unnamed.UserInfo2.UserStatisticalData
import unnamed.UserProfile

class MovieTicketStatisticsCallback(
    private val userStatisticalData: UserStatisticalData,
    private val movieTicketBalance: UserProfile,
    private val keyword: String,
    private val dialog: BaseDialog,
    private val activity: DramaPlayActivity,
    private val episode: EpisodeItem,
    private val runnable: TwoArgCallback<IntArray?, IntArray?, Unit>
) : TwoArgCallback<Boolean, Int, Unit> {

    /**
     * The Int i is passed on as withdrawGuideTest, where the value 3 enables the balance
     * animation; the Boolean b is not used.
     */
    override fun invoke(b: Boolean, i: Int) {
        // 请求当前余额是否可以提现
        DataCenter.getInstance().currentBalanceCouldWithDraw(
            MovieTicketResultCallback(
                userStatisticalData,
                i,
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
