/*
 * Passes the two nullable int arrays and the balance profile to the balance view's award display
 * over the animation layer. It then asks for the operate mode, which decides the next step.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import unnamed.UserProfile

class BalanceAnimationCallback(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: UserProfile
) : (IntArray?, IntArray?) -> Unit {

    override fun invoke(arg1: IntArray?, arg2: IntArray?) {
        activity.dramaBalanceView.onAward(activity.flAni, arg1, arg2, movieTicketBalanceBean)
        // This runs after the award display, so the withdraw lookup or status post always follows
        // the animation call.
        OperateModeUtil.getInstance()
            .getOperateMode(MovieTicketBalanceCallback(movieTicketBalanceBean, activity))
    }

}
