/*
 * Draws a filled disc with a gradient ring arc that sweeps clockwise from twelve o'clock, driven
 * by a ValueAnimator whose fraction sets sweepAngle each frame. onLayout derives the centre,
 * radius and arc bounds from the view size, and onDraw paints with them. After startAnimation,
 * callers can pause, resume, restart, change the remaining repeats or cancel, and cancelling
 * suppresses the repeat and end callbacks.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.syvetor.drama.R
import unnamed.DimenUtils
import unnamed.NoArgFunction
import unnamed.StringDecryptor

class DoubleItRedEnvelopeCirqueView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val strokeWidth = DimenUtils.getDimenFloat(R.dimen.gz_dp_3)
    private val gradientColors = intArrayOf()
    private var animator: ValueAnimator?=null
    private var radius: Float = 0F
    // Only cancelAnimation sets this, and nothing clears it, so once true it silences the
    // callbacks of any later run on this view too.
    private var animationCancelled: Boolean = false
    private var centerX = 0F
    private var centerY = 0F
    private var arcRect: RectF?=null
    private var sweepAngle = 0f
    private val circlePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
    // Lazy, so the gradient is built on the first arc draw, which happens only after onLayout has
    // set arcRect and the centre; a later size change does not re-centre it.
    private val arcPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = this@DoubleItRedEnvelopeCirqueView.strokeWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

            val gradient =
                SweepGradient(centerX, centerY, gradientColors, null)
            val matrix = Matrix()
            // 旋转渐变，使0度位置从正上方开始
            matrix.setRotate(-90f, centerX, centerY)
            gradient.setLocalMatrix(matrix)
            shader =
                gradient
        }
    }

    /**
     * 开始播放动画
     */
    fun startAnimation(
        duration: Int,
        repeatCount: Int,
        onRepeat: NoArgFunction<Unit>,
        onEnd: NoArgFunction<Unit>
    ) {
        // The update listener uses only the fraction, so fraction 0.25 gives a 90° arc.
        val animator = ValueAnimator.ofFloat(0f, 360f).apply {
            addUpdateListener { valueAnimator ->
                sweepAngle = valueAnimator.animatedFraction * 360f
                invalidate()
            }
            // 设置插值器为线性，使旋转速率恒定
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also fires after cancel(), so the flag is what keeps onEnd from
                // running on a cancel.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (animationCancelled) {
                        return
                    }
                    onEnd.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    if (animationCancelled) {
                        return
                    }
                    onRepeat.invoke()
                }
            })
        }
        // duration is in seconds, so 5 gives a 5000 ms lap. A negative repeatCount replaces this
        // with one 300 ms lap and keeps the default repeat count of 0, so onRepeat never fires.
        var finalDuration = duration * 1000L
        if (repeatCount < 0) {
            finalDuration = 300L
        } else {
            animator.repeatCount = repeatCount
        }
        animator.setDuration(finalDuration).start()
        this.animator = animator
    }

    /**
     * 暂停动画
     */
    fun pauseAnimation() {
        animator?.pause()
    }

    /**
     * 继续播放
     */
    fun resumeAnimation() {
        animator?.resume()
    }

    fun start2() {
        animator?.start()
    }

    fun decrementRepeatCount() {
        animator?.let {
            // Never goes below 0: 2 becomes 1, and 0 stays 0.
            val count = it.repeatCount - 1
            it.repeatCount = if (count < 0) {
                0
            } else {
                count
            }
        }
    }

    fun incrementRepeatCount() {
        animator?.let {
            it.repeatCount += 1
        }
    }

    /**
     * 取消动画
     */
    fun cancelAnimation() {
        // Setting the flag before cancel() lets the end callback that cancel triggers see it and
        // skip onEnd.
        animationCancelled = true
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.run {
            // 绘制中心圆
            drawCircle(centerX, centerY, radius, circlePaint)
            if (arcRect != null) {
                // Starting at -90° puts the arc's origin at the top, matching the -90° rotation of
                // the gradient in arcPaint.
                drawArc(arcRect!!, -90f, sweepAngle, false, arcPaint)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerX = width / 2f
        centerY = height / 2f
        // The radius follows only the width, so in a view that is not square the disc fits the
        // width, not the height.
        radius = width / 2f
        // Insetting by half the stroke keeps the whole ring inside the view; for example, a 6 px
        // stroke in a 100 px view gives bounds from 3 to 97.
        arcRect = RectF(
            strokeWidth / 2f,
            strokeWidth / 2f,
            width - strokeWidth / 2f,
            height - strokeWidth / 2f
        )
    }
}
