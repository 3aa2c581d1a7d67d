/*
 * Once balance info arrives, subtracts the added amount from the shown balance and plays the
 * reward animation from that value toward the given screen position, passing 1f as the last
 * argument.
 */
package com.syvetor.drama.play

import unnamed.ArithUtils
import unnamed.Function1Callback
import unnamed.UserInfo2

class DoubleItSuccessRedEnvelopeViewDoneCallback(
    private val redEnvelopeView: DoubleItRedEnvelopeView,
    private val addBalance: String, private val result: IntArray
) : Function1Callback<UserInfo2.BalanceInfo, Unit> {
    override fun invoke(balanceInfo: UserInfo2.BalanceInfo) {
        val nowBalance = (ArithUtils.subtractBig(balanceInfo.showBalance, addBalance)).toString()
        redEnvelopeView.showRewardAnimation(
            nowBalance, addBalance,
            result, 1f
        )
    }

}
