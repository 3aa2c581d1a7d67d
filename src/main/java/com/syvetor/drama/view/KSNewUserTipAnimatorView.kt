/*
 * Draws a rounded-rectangle border with a thick, image-shaded stroke and runs a dash pattern
 * around it without end. onLayout builds the border path and computes its length and dash pattern
 * once, then starts the animator. Each animator frame swaps in a new DashPathEffect with a new
 * phase and invalidates the view. onDraw then strokes the shared path with the shared paint.
 * Detaching from the window cancels the animator.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.blankj.utilcode.util.SizeUtils
import com.syvetor.drama.R

import unnamed.DimenUtils
import unnamed.StringDecryptor

class KSNewUserTipAnimatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : View(context, attrs, defStyleRes) {

    /**
     * Created on the first start and reused after that; its animated value is the dash phase, from
     * 0 up to pathLength.
     */
    private var animator : ValueAnimator? = null
    private var pathLength = 0f  // 总路径长度
    /**
     * Holds four lengths (dash, gap, dash, gap) set in onLayout; while it is null, applyDashOffset
     * changes nothing.
     */
    private var dashIntervals: FloatArray? = null
    val tipText = StringDecryptor.decrypt(byteArrayOf(106, 90, 69, 80, 90, 70, 59, 97, 67, 71, 1, 95, 81, 68, 80, 69, 60, 87, 84, 69, 69, 103, 86, 90, 85, 107, 15, 69, 68, 124, 105, 113, 6, 16, 109, 54, 8, 68, 84, 3, 67, 61, 5, 69, 117, 69, 4, 22, 120, 60, 86, 68, 51, 103, 60, 83, 125, 23, 66, 73, 116, 22, 114, 30, 6, 95, 86, 19, 73, 16), byteArrayOf(56, 35, 28, 111))

    private var cornerRadius = DimenUtils.getDimenPx(R.dimen.gz_dp_20) // 圆角半径（像素）

    private var paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    /**
     * Also serves as the inset: every path point sits strokeWidth / 2 inside the bounds, so the
     * full stroke width stays within the view.
     */
    val strokeWidth =  SizeUtils.dp2px(6f).toFloat()

    private var path : Path? = null
    init {
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND

        val paintBitmap = BitmapFactory.decodeResource(resources,R.drawable.new_user_tip_color_bg)
        // The image is sampled in view coordinates without scaling; CLAMP repeats its edge pixels
        // wherever the border runs past the image size.
        paint.shader = BitmapShader(paintBitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    /**
     * Traces the border counterclockwise on screen, starting on the left edge just below the
     * top-left corner. Each arcTo joins its arc to the current point with a straight line, and a
     * negative sweep turns counterclockwise; the bottom-left corner, for example, runs from 180°
     * to 90°. The last arc ends exactly at the moveTo point, so the outline looks closed without
     * calling close().
     */
    private fun buildBorderPath(height: Int,width : Int) {
        path?.apply {
            StringDecryptor.decrypt(byteArrayOf(110, 89, 23, 91, 75, 2, 67, 77, 90, 25, 93, 42, 16, 121, 35, 85, 94, 45, 13, 29, 90, 111, 122, 66, 102, 61, 50, 57, 119, 28, 99, 60, 93, 64, 78, 110, 120, 16, 22, 107, 28, 31, 71, 83, 7, 15, 84, 4, 95, 115, 115, 74, 6, 71, 89, 31, 72, 19, 7, 68, 21, 29, 72), byteArrayOf(57, 87, 51, 1)) + left + StringDecryptor.decrypt(byteArrayOf(110, 91, 4, 18), byteArrayOf(113, 94, 127, 118)) + top + StringDecryptor.decrypt(byteArrayOf(48, 76, 75, 31, 105, 93, 41), byteArrayOf(82, 20, 1, 65)) +
                    right + StringDecryptor.decrypt(byteArrayOf(61, 39, 117, 22, 24, 104), byteArrayOf(65, 6, 130.toByte(), 124)) + bottom
            // 从左上圆角下方的起点开始
            moveTo(strokeWidth / 2, cornerRadius + strokeWidth / 2)

            // 左边向下
            lineTo(strokeWidth / 2, height - cornerRadius - strokeWidth / 2)

            // 左下圆角
            arcTo(
                RectF(
                    strokeWidth / 2,
                    height - cornerRadius * 2 - strokeWidth / 2,
                    cornerRadius * 2 + strokeWidth / 2,
                    height - strokeWidth / 2
                ),
                180f, -90f
            )

            // 底部向右
            lineTo(width - strokeWidth / 2 - cornerRadius, height - strokeWidth / 2)

            // 右下圆角
            arcTo(
                RectF(
                    width - strokeWidth / 2 - cornerRadius * 2,
                    height - strokeWidth / 2 - cornerRadius * 2,
                    width - strokeWidth / 2,
                    height - strokeWidth / 2
                ),
                90f, -90f
            )

            // 右边向上
            lineTo(width - strokeWidth / 2, strokeWidth / 2 + cornerRadius)

            // 右上圆角
            arcTo(
                RectF(
                    width - strokeWidth / 2 - cornerRadius * 2,
                    strokeWidth / 2,
                    width - strokeWidth / 2,
                    cornerRadius * 2 + strokeWidth / 2
                ),
                0f, -90f
            )

            // 顶部向左
            lineTo(strokeWidth / 2 + cornerRadius, strokeWidth / 2)

            // 左上圆角
            arcTo(
                RectF(
                    strokeWidth / 2,
                    strokeWidth / 2,
                    cornerRadius * 2 + strokeWidth / 2,
                    cornerRadius * 2 + strokeWidth / 2
                ),
                270f, -90f
            )
        }
    }


    private fun startDashAnimation() {
        if (animator == null) {
            // 使用 ValueAnimator 控制偏移
            animator = ValueAnimator.ofFloat(0f, pathLength).apply {
                duration = 3000L // 完成一周的时间
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                // Every frame moves the dash pattern along the path by the current phase.
                addUpdateListener { animation -> applyDashOffset(this@KSNewUserTipAnimatorView,animation) }
            }
        }
        animator?.start()
    }


    private fun stopDashAnimation(){
        animator?.cancel()
    }

    /**
     * A DashPathEffect's phase is fixed when it is built, so each frame builds a new one from the
     * same intervals.
     */
    private fun applyDashOffset(view : KSNewUserTipAnimatorView, animation: ValueAnimator) {
        // 设置虚线效果的偏移量
        dashIntervals?.let {
            paint.pathEffect = DashPathEffect(it, animation.animatedValue as Float)
            view.invalidate() // 触发重绘
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDashAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = StringDecryptor.decrypt(byteArrayOf(94, 115, 31, 31, 116, 10, 1, 26, 87, 30, 8, 41, 9, 98, 70, 72, 123, 29, 8, 20, 93, 18), byteArrayOf(50, 6, 110, 127))
        path?.let { canvas?.drawPath(it, paint) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The path is built only on the first layout; later layouts reuse it even if the size
        // changes.
        if(path == null){
            path = Path()
            buildBorderPath(bottom - top,right - left)
        }
        // pathLength is 0 only before the first pass here, so the length, the pattern and the
        // animator start are each set up once.
        if(pathLength == 0f){
            // Straight part of each side, after taking off the inset and the two corner radii on
            // that side.
            val straightHeight = (bottom - top) - strokeWidth - 2 * cornerRadius
            val straightWidth = (right - left) - strokeWidth - 2 * cornerRadius
            // The four quarter-circle corners together make one full circle.
            val curveLength = 2 * Math.PI * cornerRadius
            // Example: height 300, width 600, stroke 18, radius 60 gives straights of 162 and 462
            // and a curve of about 377, so pathLength ≈ 1625.
            pathLength = (straightHeight * 2 + straightWidth * 2 + curveLength).toFloat()
            // Summed, the four intervals use each side twice and the curve once, so they add up to
            // pathLength (562.25 + 290.75 + 329.25 + 442.75 = 1625 in the example). The pattern
            // therefore fits the border exactly once, and the jump from phase pathLength back to 0
            // does not show.
            dashIntervals = floatArrayOf(
                (straightHeight * 3 / 4 + curveLength/4 + straightWidth * 3/4 ).toFloat(),  // 第一个短虚线的模式
                (straightWidth * 1/4 + curveLength/4 + straightHeight / 2 ).toFloat(), // 第一个间隔
                (straightHeight/2 + curveLength/4 + straightWidth / 3).toFloat(), // 第二个短虚线的模式
                (straightWidth * 2/3 + curveLength/4 + straightHeight * 1/4  ).toFloat()  // 第二个间隔
            )

            startDashAnimation()
        }
    }
}
