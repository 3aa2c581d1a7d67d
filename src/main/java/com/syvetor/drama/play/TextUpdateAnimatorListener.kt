/*
 * When the animation ends, the balance text is set to the result of ArithUtils.addFormatted on the
 * starting balance and the added amount. The text is not updated while the animation runs.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import unnamed.ArithUtils

class TextUpdateAnimatorListener(
    private val balance: String,
    private val addBalance: String,
    private val view: RadarRedPacketsView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val formatted = ArithUtils.addFormatted(balance, addBalance)
        view.balanceNumText.text = formatted
    }
}
