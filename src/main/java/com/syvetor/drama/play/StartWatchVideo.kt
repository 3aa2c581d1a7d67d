/*
 * Finishes a progress red-packet reward. Given a result array and non-empty balance text, it
 * fetches the balance and hands all three to the view's done callback; otherwise it does nothing.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

//进度红包看完视频后的收尾：取最新余额，再在红包视图上播放奖励到账动画
object StartWatchVideo {
    fun invokeDoubleItSuccessRedEnvelopeViewDone(
        redEnvelopeView: DoubleItRedEnvelopeView,
        result: IntArray?,
        balanceNum: String?
    ) {
        if (result == null || balanceNum.isNullOrEmpty()) return
        DataCenter.getInstance().getBalanceInfo(DoubleItSuccessRedEnvelopeViewDoneCallback(redEnvelopeView, balanceNum, result))
    }
}
