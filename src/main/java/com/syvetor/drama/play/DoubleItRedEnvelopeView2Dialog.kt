/*
 * Shows a non-cancelable red envelope dialog with a spinning glow and the added amount. The bottom
 * area dismisses the dialog and runs watchVideoRunnable, and the close icon dismisses it and runs
 * closeRunnable. init wires the views and builds the animator, onStart fills in the amount and
 * starts the rotation, and onStop cancels it.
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

import unnamed.LazyFactory
import unnamed.NoArgFunction
import unnamed.StringDecryptor

class DoubleItRedEnvelopeView2Dialog(context: Context) : NavBarColor000000Dialog(
    context,
    R.style.drama_common_animation_dialog2
) {

    /**
     * Read in onStart, so it must be set before the dialog is shown; when it is null, the amount
     * texts are left unchanged.
     */
    var addBalance: String? = null
    private var animator: ValueAnimator? = null
    var closeRunnable: NoArgFunction<Unit>? = null
    var watchVideoRunnable: NoArgFunction<Unit>? = null
    /**
     * Views are looked up lazily on first use, after the layout is in place; each may be null,
     * hence the safe calls.
     */
    private val ivRedPack by LazyFactory.create { findViewById<View>(R.id.iv_red_pack_ani) }

    private val ivRedPocket by LazyFactory.create { findViewById<View>(R.id.iv_red_pocket) }

    private val tvBalanceNum by LazyFactory.create { findViewById<TextView>(R.id.tv_balance_num) }

    private val tvRedEnvelopeBottom by LazyFactory.create { findViewById<TextView>(R.id.tv_red_envelope_bottom) }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope2_dialog
    }

    override fun init() {
        super.init()
        val dialog = this
        // Back press and outside taps cannot close it; closing comes from the click handlers
        // below.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val tvBalanceUnit = findViewById<TextView>(R.id.tv_balance_unit)
        tvBalanceUnit?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        // Endless rotation of the red pack glow, started in onStart and cancelled in onStop
        val animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = 10000
            addUpdateListener { valueAnimator ->
                ivRedPack?.rotation = 360.toFloat() * valueAnimator.animatedFraction
            }
        }
        this.animator = animator
        val bottomTextView = findViewById<View>(R.id.red_envelope_bottom)
        bottomTextView?.setOnClickListener {
            // Dismisses before running the callback, so the dialog is already closing when the
            // next step begins.
            dialog.dismiss()
            watchVideoRunnable?.invoke()
        }
        val ivCloseView = findViewById<View>(R.id.iv_close)
        ivCloseView?.setOnClickListener {
            dialog.dismiss()
            closeRunnable?.invoke()
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // The local copy lets the nullable property be smart-cast.
        val num = addBalance
        if (num != null) {
            tvRedEnvelopeBottom?.text = StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
            tvBalanceNum?.text = "+$num"
        }
        animator?.start()
    }

    override fun onStop() {
        super.onStop()
        animator?.cancel()
    }
}
