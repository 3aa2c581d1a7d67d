/*
 * Once the new balance arrives, reveals the reward view, plays the doubled-reward animation, then
 * shows the new-user tip and hides the view on timers.
 */
package com.syvetor.drama.main

import android.view.View
import unnamed.ActivityAward
import unnamed.ArithUtils
import unnamed.BackgroundExecutor
import unnamed.UserInfo2

/**
 * 双倍红包成功后展示余额动画的回调
 */
class DoubleItSuccessFirstCallback(private val fragment: DramaMainFragment,private val redPackBean: ActivityAward,private val ivRedPocketPosition: IntArray) :
    (UserInfo2.BalanceInfo) -> Unit {

    override fun invoke(balanceInfo: UserInfo2.BalanceInfo) {
        fragment.doubleItRedEnvelopeView?.visibility = View.VISIBLE
        // The starting amount is showBalance minus awardNumber via ArithUtils.subtractBig, e.g.
        // 10.5 shown with award 2 passes 8.5 and 2.
        fragment.doubleItRedEnvelopeView?.showRewardAnimation(
            ArithUtils.subtractBig(balanceInfo.showBalance, redPackBean.awardNumber.toString())
                .toString(),
            redPackBean.awardNumber.toString(),
            ivRedPocketPosition,
            1.0f
        )
        // Both delays count from this call: the tip shows after 1000 ms and the view goes
        // invisible at 3000 ms.
        BackgroundExecutor.postDelayed({
            fragment.showNewUserTip(true)
        }, 1000)
        BackgroundExecutor.postDelayed({
            fragment.doubleItRedEnvelopeView?.visibility = View.INVISIBLE
        }, 3000)
    }
}
