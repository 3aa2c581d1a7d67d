/*
 * Picks the success dialog from the lottery-and-level version answer and stores the choice on the
 * activity. A dialog already stored is reused unchanged.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.BaseDialog

class SuccessDialogTypeCallback(
    private val activity: DramaPlayActivity,
    private val callBack: (BaseDialog) -> Unit,
) :
    (Boolean, Int) -> Unit {

    override fun invoke(arg1: Boolean, arg2: Int) {
        if (activity.successMovieTicketDramaDialog == null) {
            // When the version flag is true, pages 5 and 7 take dialog 5 first, and otherwise a
            // group value of 2 takes dialog 2. Everything else, such as false, or page 3 with
            // group 1, falls through to dialog 1.
            if (arg1) {
                val currentPage = DataCenter.getInstance().getCurrentPage()
                if (currentPage == 5 || currentPage == 7) {
                    activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog5
                    callBack.invoke(activity.successMovieTicketDramaDialog!!)
                    return
                }
                if (arg2 == 2) {
                    activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog2
                    callBack.invoke(activity.successMovieTicketDramaDialog!!)
                    return
                }
            }
            activity.successMovieTicketDramaDialog = activity.successMovieTicketDramaDialog1
        }

        callBack.invoke(activity.successMovieTicketDramaDialog!!)
    }

}
