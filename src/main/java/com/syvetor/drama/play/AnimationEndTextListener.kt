/*
 * When an animation finishes, writes the sum of the old and added balance, as formatted by
 * ArithUtils, into the envelope view's balance text.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import unnamed.ArithUtils

class AnimationEndTextListener(
    private val oldBalance: String,
    private val addBalance: String,
    private val redEnvelopeView: DoubleItRedEnvelopeView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val balanceStr = ArithUtils.addFormatted(oldBalance, addBalance)
        redEnvelopeView.getBalanceNumTextOf().text = balanceStr
    }

}
