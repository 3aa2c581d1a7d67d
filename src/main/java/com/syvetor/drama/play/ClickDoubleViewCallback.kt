/*
 * Handles the outcome of a double-it click. It forwards the added amount to the view's string
 * callback, plays the reward animation when the amount is not null, and then fires the success
 * callback whether or not an amount came back.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.ArithUtils
import unnamed.Function1Callback

class ClickDoubleViewCallback(
    private val redEnvelopeView: DoubleItRedEnvelopeView,
    private val ivRedPocketPosition: IntArray
) : Function1Callback<String?, Unit> {
    override fun invoke(addBalance: String?) {
        redEnvelopeView.stringCallback?.invoke(addBalance)
        addBalance?.let {
            DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                val nowBalance = (ArithUtils.subtractBig(
                    balanceInfo.showBalance, addBalance.toString()
                )).toString()
                redEnvelopeView.showRewardAnimation(
                    nowBalance,
                    addBalance.toString(),
                    ivRedPocketPosition,
                    1f
                )
            }
        }
        redEnvelopeView.successCallback?.invoke()
    }
}
