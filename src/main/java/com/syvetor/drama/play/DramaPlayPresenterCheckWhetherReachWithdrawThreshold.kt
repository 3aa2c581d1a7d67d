/*
 * Receives a withdraw eligibility result and acts only when withdrawal is allowed. In that case it
 * derives the next threshold level, records a tracking event, updates the data center status and
 * sends a network request with that level.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.WithdrawUtil
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserInfo2

object DramaPlayPresenterCheckWhetherReachWithdrawThreshold : (Boolean, Double, UserInfo2.BalanceInfo.UserWithdrawInfo?) -> Unit {
    override fun invoke(
        canWithdraw: Boolean,
        balance: Double,
        userWithdrawInfo: UserInfo2.BalanceInfo.UserWithdrawInfo?
    ) {
        WithdrawUtil.tag
        val msg = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + canWithdraw
        if (canWithdraw) {
            val reachMinWithdrawTimes = userWithdrawInfo?.reachMinWithdrawTimes ?: 0
            // The threshold is one above the number of times reached, so 2 earlier reaches give 3,
            // and missing info gives 1.
            val threshold = reachMinWithdrawTimes + 1
            EventTracker.trackThreshold(threshold, balance, userWithdrawInfo?.withdrawTimes ?: 0)
            DataCenter.getInstance().updateStatus(threshold)
            DramaNetModel.getInstance().requestWithCode(threshold)
        }
    }

}
