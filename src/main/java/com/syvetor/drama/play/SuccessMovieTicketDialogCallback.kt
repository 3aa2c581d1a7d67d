/*
 * Given a BaseDialog, it requests user statistics and hands the profile, success string, dialog,
 * activity, episode and wrapped location callback to UserStatisticsCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.BaseDialog
import unnamed.DramaItem2
import unnamed.TwoArgCallback
import unnamed.UserProfile

//选好的解锁成功弹窗：先取用户统计，再按统计决定弹窗内容与后续
class SuccessMovieTicketDialogCallback(
    private val profile: UserProfile,
    private val t: String?,
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem,
    private val successMovieTicketDramaDialogRunnable: (IntArray?, IntArray?) -> Unit
) : (BaseDialog) -> Unit {
    override fun invoke(dialog: BaseDialog) {
        // A null t becomes "" so UserStatisticsCallback gets a non-null string, and the two-array
        // function is adapted into a TwoArgCallback.
        DataCenter.getInstance().requestUserStatisticalData(
            UserStatisticsCallback(profile, t ?: "", dialog, activity, episode,
                TwoArgCallback { open: IntArray?, close: IntArray? -> successMovieTicketDramaDialogRunnable(open, close) })
        )
    }
}
