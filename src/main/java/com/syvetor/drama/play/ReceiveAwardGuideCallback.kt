/*
 * Receives the red-pocket answer and an int group, then asks DataCenter whether the current
 * balance can be withdrawn. The group is forwarded to ReceiveAwardResultCallback as its withdraw
 * guide test value.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.BaseDialog
import unnamed.UserProfile

class ReceiveAwardGuideCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val successMovieTicketDramaDialog: BaseDialog,
    private val activity: DramaPlayActivity
) : (Boolean, Int) -> Unit {

    /**
     * arg1 is not used; only arg2 reaches the next step.
     */
    override fun invoke(arg1: Boolean, arg2: Int) {
        DataCenter.getInstance()
            .currentBalanceCouldWithDraw(
                ReceiveAwardResultCallback(
                    movieTicketBalanceBean,
                    arg2,
                    successMovieTicketDramaDialog,
                    activity
                )
            )
    }

}
