/*
 * Chooses the success dialog for an operate mode and passes it to the callback. Mode 5 uses the
 * third dialog variant unless a dialog is already stored on the activity. Other modes defer the
 * choice to SuccessDialogTypeCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.BaseDialog

class SuccessDialogCallback(
    private val activity: DramaPlayActivity,
    private val callBack: (BaseDialog) -> Unit,
) :
    (Int) -> Unit {

    override fun invoke(arg: Int) {
        if (arg == 5) {
            if (activity.successMovieTicketDramaDialog == null) {
                activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog3
            }
            callBack.invoke(activity.successMovieTicketDramaDialog!!)
        } else {
            DataCenter.getInstance()
                .isLotteryAndLevelWithdrawVersion(SuccessDialogTypeCallback(activity, callBack))

        }
    }

}
