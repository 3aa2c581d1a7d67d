/*
 * Handles a balance result by first checking the withdraw threshold in big cashback try-out mode,
 * then building a download task from the drama and requesting a ticket through the data center.
 * Success and error both look up the unlocked episode and report it to the presenter's activity
 * host, if one is attached.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import unnamed.DownloadTask2
import unnamed.DramaItem2
import unnamed.UserInfo2

class DramaPlayPresenterAddMovieTicket1(
    private val dramaItem: DramaItem2,
    private val presenter: DramaPlayPresenter,
    private val unLockCurrent: Int,
    private val current: Int
) : (UserInfo2.BalanceInfo) -> Unit {
    override fun invoke(it: UserInfo2.BalanceInfo) {
        val balance = it.balance
        val dataCenter: DataCenter = DataCenter.getInstance()
        val task = DownloadTask2()
        if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
            presenter.checkWithdrawThreshold(balance)
        }
        task.url = dramaItem.dramaId.toString()
        // The task's status field carries the unlocked episode index.
        task.status = unLockCurrent
        // A drama with null episodes gives a total size of zero.
        task.totalSize = dramaItem.episodes?.size ?: 0
        dataCenter.loadTicket(dramaItem, task, { userProfile ->
            userProfile.userDetail = dramaItem
            val episode = dramaItem.getEpisode(unLockCurrent)
            presenter.getActivityHost()?.addMovieTicketSuccess(userProfile, current ,episode)
        }, { msg ->
            val episode = dramaItem.getEpisode(unLockCurrent)
            presenter.getActivityHost()?.addMovieTicketError(msg, current, episode)
        })
    }

}
