/*
 * Plays the reward animation starting from the stored shown balance without subtracting the
 * addition, aimed at the red pocket view's location from ViewLocator, and passes 8f where the
 * other callers pass 1f.
 */
package com.syvetor.drama.play

import unnamed.Function1Callback
import unnamed.UserInfo2
import unnamed.ViewLocator

class ShowBalanceNumCallback(
    private val redEnvelopeView: DoubleItRedEnvelopeView,
    private val balanceInfo: UserInfo2.BalanceInfo
) : Function1Callback<String, Unit> {
    override fun invoke(addBalance: String) {
        redEnvelopeView.showRewardAnimation(
            balanceInfo.showBalance, addBalance,
            ViewLocator.locate(redEnvelopeView.getRedPocketViewOf()), 8f
        )
    }

}
