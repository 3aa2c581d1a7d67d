/*
 * Runs two linear, endlessly repeating animators over a fixed radar image: a count-second cycle
 * that calls the caller's block on every repeat, and a faster spin that turns the view six times
 * per cycle. start creates both, pause and resume act on both together, and destory cancels them
 * and sets a flag that makes later repeat callbacks skip the block.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.syvetor.drama.R
import kotlin.jvm.JvmOverloads

class RadarRedPacketsCirqueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null
    /**
     * Cancelled and replaced each time startScanMode runs, so a restart does not stack two spins.
     */
    private var onlyRotation: ValueAnimator? = null
    private var sweepAngle = 0f
    private var isDestory = false

    init {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageResource(R.drawable.radar_red_packets_cirque_view_ani)

    }

    private fun startScanMode(second: Int) {
        onlyRotation?.cancel()
        // Resets the angle so the new spin begins at zero degrees.
        rotation = 0f
        visibility = View.VISIBLE
        // one full rotation takes a sixth of the given seconds
        val oneInto6 = second * 1000 / 6L

        // With count 3, each turn lasts 3000 / 6 = 500 ms.
        val scanAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            addUpdateListener {
                // A fraction of 0.25 gives a rotation of 90 degrees.
                sweepAngle = 360 * it.animatedFraction
                rotation = sweepAngle
            }
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = oneInto6
        }
        scanAnimator.start()
        onlyRotation = scanAnimator
    }

    fun start(count: Int, scanSeconds: Int, block: () -> Unit) {
        animator?.cancel()
        val ovr = ValueAnimator.ofFloat(0f, 360.0F)
        ovr.interpolator = LinearInterpolator()
        ovr.addListener(object : AnimatorListenerAdapter() {
            // Each repeat marks one finished cycle, so for count 5 the block runs every 5 seconds.
            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                if (isDestory) {
                    return
                }
                block()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (isDestory) {
                    return
                }
            }
        })
        ovr.repeatCount = ValueAnimator.INFINITE
        visibility = View.VISIBLE
        // count is multiplied by a Long, so the millisecond value is computed as a Long rather
        // than an Int.
        ovr.duration = count * 1000L
        ovr.start()
        animator = ovr
        startScanMode(count)

    }

    fun resume() {
        onlyRotation?.resume()
        animator?.resume()
    }

    fun pause() {
        onlyRotation?.pause()
        animator?.pause()
    }

    fun destory() {
        onlyRotation?.cancel()
        animator?.cancel()
        isDestory = true
    }

    fun subCircle() {
        // Acts only on a finite repeat count, and the decrement stops at zero.
        animator?.takeIf { it.repeatCount != ValueAnimator.INFINITE }?.let {
            var s = it.repeatCount - 1
            if (s < 0) {
                s = 0
            }
            it.repeatCount = s
        }
    }

    fun addCircle() {
        animator?.takeIf { it.repeatCount != ValueAnimator.INFINITE }?.let {
            val s = it.repeatCount + 1
            it.repeatCount = s
            // Restarts the animator after raising the count, so the cycle begins again from zero.
            it.start()
        }
    }

}
