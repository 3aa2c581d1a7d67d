/*
 * Receives the operate mode. Modes 4 and 5 look up the current maximum withdraw info and hand the
 * result to WithdrawInfoCallback; any other mode posts status 1 on the event bus.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.StatusHolder
import unnamed.UserProfile

class MovieTicketBalanceCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val activity: DramaPlayActivity
) :
    (Int) -> Unit {

    override fun invoke(arg: Int) {
        // For example, mode 3 or 0 takes the else branch.
        if (arg == 4 || arg == 5) {
            DataCenter.getInstance()
                .findCurrentMaxWithdrawInfo(
                    movieTicketBalanceBean,
                    WithdrawInfoCallback(activity)
                )
        } else {
            EventBus.getDefault().post(StatusHolder(1))
        }
    }

}
