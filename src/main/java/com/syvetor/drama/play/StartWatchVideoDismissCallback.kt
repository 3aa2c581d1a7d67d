/*
 * On dismissal, fires the view's tip-dismiss callback if one is set. It then hands the result and
 * balance to StartWatchVideo's success handler, in that order.
 */
package com.syvetor.drama.play

import unnamed.Function1Callback

class StartWatchVideoDismissCallback(
    private val redEnvelopeView: DoubleItRedEnvelopeView,
    private val balanceNum: String?
) : Function1Callback<IntArray?, Unit> {
    override fun invoke(result: IntArray?) {
        redEnvelopeView.tipDismissCallback?.invoke()
        StartWatchVideo.invokeDoubleItSuccessRedEnvelopeViewDone(
            redEnvelopeView,
            result,
            balanceNum
        )
    }

}
