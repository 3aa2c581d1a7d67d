/*
 * Decides from the shape of a touch gesture whether this container takes the finger lift away from
 * its children, and treats a gesture that barely moves as a tap that runs a callback. The down
 * event records the start point. Each move step updates interceptActive, and on up the whole
 * displacement is judged against touchSlop and verticalSwipeLimit. interceptActive is consulted
 * only for moderate vertical drags. Horizontal distances are halved before every comparison, and
 * onLayout keeps verticalSwipeLimit at a quarter of the view's height.
 */
package com.syvetor.drama.play.csj

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import unnamed.StringDecryptor

class CsjPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Run on ACTION_UP when neither halved horizontal nor vertical displacement from the down
     * point exceeds touchSlop; a null value just skips the callback.
     */
    var tapAction: Runnable? = null
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Start of the gesture, used only on ACTION_UP; lastTouchX/Y instead track the previous move
     * event.
     */
    private var downTouchX = 0f
    private var downTouchY = 0f
    private var touchSlop : Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Verdict from the latest move step, reset on each down; only the ACTION_UP branch for
     * vertical-dominant drags reads it.
     */
    private var interceptActive = false
    /**
     * Starts as a quarter of the screen height and is replaced by a quarter of this view's height
     * on every layout (integer division).
     */
    private var verticalSwipeLimit = ScreenUtils.getScreenHeight()/4

    /**
     * A null event matches no branch and falls through to false. Move and down never return true
     * here, so interception can only happen on ACTION_UP.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptActive = false
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                downTouchX = ev.x
                downTouchY = ev.y
                lastTouchX = ev.x
                lastTouchY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // Deltas are per move event, not cumulative, so a slow drag whose steps each stay
                // under touchSlop keeps interceptActive true.
                val diffX = ev.x - lastTouchX
                val diffY = ev.y - lastTouchY
                val absDiffX = abs(diffX)
                // 横向变化为纵向的0.5
                val fixDiffX = absDiffX * 0.5f
                val absDiffY = abs(diffY)
                // 纵向变化*1
                val fixDiffY = absDiffY * 1.0f
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val slopText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + touchSlop
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val diffXText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + diffX
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val fixDiffXText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + fixDiffX
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val diffYText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + diffY
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val fixDiffYText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + fixDiffY
                lastTouchX = ev.x
                lastTouchY = ev.y
                // Example with touchSlop 8, step dx 20, dy 30: fixDiffX 10, fixDiffY 30. That is
                // not above 50 and not below 30, so the else branch runs. There 10 is neither
                // below 8 nor above 12, so interceptActive becomes false.
                if ((fixDiffX > touchSlop || fixDiffY > touchSlop)) {
                    if (fixDiffY > fixDiffX * 5) {
                        // 纵向大于横向变化的5倍,不拦截
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        interceptActive = false
                    } else if (fixDiffY < fixDiffX * 3) {
                        // 纵向小于横向变化的3倍,拦截
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        interceptActive = true
                    } else if (fixDiffY < fixDiffX) {
                        // 横向大于纵向变化,拦截
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        interceptActive = true
                    } else {
                        // Reached only when fixDiffY lies between three and five times fixDiffX,
                        // so fixDiffX alone decides.
                        if (fixDiffX < touchSlop) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            interceptActive = false
                        } else if (fixDiffX > touchSlop * 1.5) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            interceptActive = true
                        } else {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            interceptActive = false
                        }
                    }
                } else {
                    // 未超过触摸阈值,抬起时按点击处理
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    interceptActive = true
                }
            }
            MotionEvent.ACTION_UP -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // Uses total displacement from the down point, unlike the per-step deltas of
                // ACTION_MOVE.
                var diffX = ev.x - downTouchX
                var diffY = ev.y - downTouchY
                val absDiffX = abs(diffX)
                // 横向变化为纵向的0.5
                val fixDiffX = absDiffX * 0.5f

                val absDiffY = abs(diffY)
                // 纵向变化*1
                val fixDiffY = absDiffY * 1.0f
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val slopText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + touchSlop
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val diffXText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + diffX
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val fixDiffXText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + fixDiffX
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val diffYText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + diffY
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val fixDiffYText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + fixDiffY
                // Example with touchSlop 8 and view height 1600 (limit 400): a lift 500 px below
                // the start returns false. One 100 px below returns interceptActive. A 60 px
                // horizontal move (halved to 30) with 10 px vertical returns true.
                if (fixDiffX > touchSlop || fixDiffY > touchSlop) {
                    if (fixDiffY > fixDiffX) {
                        if (fixDiffY > verticalSwipeLimit) {
                            return false
                        }
                        if (interceptActive) {
                            return true
                        }
                        return false
                    }
                    // Horizontal-dominant gestures are always claimed, whatever interceptActive
                    // holds.
                    return true

                }
                // Returning true here lets this view consume the up event, so children receive a
                // cancel instead of their own click.
                tapAction?.run()
                return true
            }
        }
        return false // 不拦截事件
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Recomputed on every layout pass so the swipe limit follows the view's current height
        // rather than the screen's.
        verticalSwipeLimit = height / 4
    }
}
