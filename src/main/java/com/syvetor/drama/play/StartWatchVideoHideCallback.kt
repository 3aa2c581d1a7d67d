/*
 * On hide, fires the view's hide callback if one is set. It then hands the result and balance to
 * StartWatchVideo's success handler, in that order.
 */
package com.syvetor.drama.play

import unnamed.Function1Callback

class StartWatchVideoHideCallback(
    private val redEnvelopeView: DoubleItRedEnvelopeView,
    private val balanceNum: String?
) : Function1Callback<IntArray?, Unit> {
    override fun invoke(result: IntArray?) {
        redEnvelopeView.hideCallback?.invoke()
        StartWatchVideo.invokeDoubleItSuccessRedEnvelopeViewDone(
            redEnvelopeView,
            result,
            balanceNum
        )
    }

}
