/*
 * Second link of the movie-ticket dialog chain: receives the user's statistical data from
 * DataCenter, then runs UserUtil's new-user red-pocket check with a MovieTicketStatisticsCallback
 * that carries that data along with the dialog, episode, balance, keyword and runnable.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.BaseDialog
import unnamed.Callback2
import unnamed.DramaItem2.EpisodeItem
import unnamed.TwoArgCallback
import unnamed.UserInfo2.UserStatisticalData
import unnamed.UserProfile

class UserStatisticsCallback(
    private val movieTicketBalance: UserProfile,
    private val keyword: String,
    private val dialog: BaseDialog,
    private val activity: DramaPlayActivity,
    private val episode: EpisodeItem,
    private val runnable: TwoArgCallback<IntArray?, IntArray?, Unit>
) : Callback2<UserStatisticalData, Unit> {

    override fun invoke(userStatisticalData: UserStatisticalData) {
        // 检查是否需要显示新用户红包
        UserUtil.needShowNewUserRedPocket(
            MovieTicketStatisticsCallback(
                userStatisticalData,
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
