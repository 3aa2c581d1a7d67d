/*
 * Shows a red-envelope reward with a slowly spinning image. init wires the views, click handlers
 * and rotation animator, onStart fills in the amounts from progressRedpackBean and starts the
 * spin, and onStop cancels it. Each of the three click targets dismisses the dialog before
 * invoking its callback.
 */
package com.syvetor.drama.play

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog

import unnamed.ActivityAward
import unnamed.ArithUtils
import unnamed.Callback2
import unnamed.NoArgFunction
import unnamed.StringDecryptor
import unnamed.ViewLocator

class DoubleItRedEnvelopeViewDialog(context: Context): NavBarColor000000Dialog(
    context,
    R.style.drama_common_animation_dialog2
) {

    /**
     * Receives the red pocket's on-screen position, or null when that view is absent.
     */
    var giveUpRunnable : Callback2<IntArray?, Unit>? = null
    var watchVideoRunnable : NoArgFunction<Unit>? = null
    var closeRunnable : NoArgFunction<Unit>? = null
    /**
     * Read only in onStart, so it must be set before the dialog is shown for its amounts to
     * appear.
     */
    var progressRedpackBean: ActivityAward? = null

    private val ivRedPack: View? by lazy {
        findViewById<View?>(R.id.iv_red_pack_ani)
    }
    private val ivRedPocket: View? by lazy {
        findViewById<View>(R.id.iv_red_pocket)
    }
    private val tvBalanceNum: TextView? by lazy {
        findViewById<TextView>(R.id.tv_balance_num)
    }
    private val tvRedEnvelopeBottom: TextView? by lazy {
        findViewById<TextView>(R.id.tv_red_envelope_bottom)
    }
    private val tvGiveUup: TextView? by lazy {
        findViewById<TextView>(R.id.give_up)
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_dialog
    }

    override fun init() {
        super.init()
        // Together these keep back presses and outside taps from closing the dialog, leaving its
        // buttons as the way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView?>(R.id.tv_balance_unit)?.text = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
        findViewById<TextView?>(R.id.give_up)?.text = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
        val _animator = ValueAnimator.ofFloat(0F, 360F).apply {
            interpolator = LinearInterpolator()
            // -1 is ValueAnimator.INFINITE, so the spin repeats until onStop cancels it.
            repeatCount = -1
            duration = 10000
            addUpdateListener {
                // Uses the fraction, not the animated value: at 2.5 s of the 10000 ms linear
                // cycle, 0.25 × 360 gives 90 degrees.
                ivRedPack?.rotation = it.animatedFraction * 360
            }
        }
        animator = _animator
        findViewById<View?>(R.id.red_envelope_bottom)?.setOnClickListener {
            dismiss()
            watchVideoRunnable?.invoke()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
            closeRunnable?.invoke()
        }
        tvGiveUup?.setOnClickListener {
            // hand the red pocket's on-screen position to the give-up callback
            val loc = ivRedPocket?.let { ViewLocator.locationOnScreen(it) }
            dismiss()
            giveUpRunnable?.invoke(loc)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        progressRedpackBean?.apply {
            achieveCondition.circleAwards?.apply {
                if (this.isNotEmpty()) {
                    // Takes the last element, so for [1.0, 2.5] both texts use 2.5, shown as "+"
                    // before the formatted value.
                    val s = ArithUtils.formatDouble(this[this.size-1])
                    tvBalanceNum?.text = "+$s"
                    tvGiveUup?.text = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()) +  s + ""
                }
            }
            // Set even when circleAwards is null or empty.
            tvRedEnvelopeBottom?.text = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()) + ArithUtils.formatDouble(awardNumber) + ""
        }
        animator?.start()
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
    }

    /**
     * Null until init assigns it, which the safe calls in onStart and onStop allow for.
     */
    private var animator : ValueAnimator? = null
}
