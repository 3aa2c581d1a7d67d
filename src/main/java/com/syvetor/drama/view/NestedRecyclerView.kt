/*
 * Wraps RecyclerView's touch interception and nested-scrolling entry points, and passes every call
 * through to the superclass. Each override returns the superclass result unchanged, so scrolling,
 * flinging and parent coordination stay exactly as in RecyclerView. In most methods the superclass
 * runs first, so its result is known when the message text is assembled. setNestedScrollingEnabled
 * builds its message first, and dispatchNestedPreScroll reads consumed before the parent has a
 * chance to change it.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.syvetor.drama.R
import kotlin.jvm.JvmOverloads
import unnamed.DimenUtils
import unnamed.StringDecryptor

/**
 * RecyclerView that builds debug messages around its nested scrolling calls
 * without outputting them, and otherwise behaves like its superclass.
 */
class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {
    val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Read once per instance at construction from the gz_dp_84 dimension resource through
     * DimenUtils; it is never reassigned here, so it does not follow later configuration changes.
     */
    private var minTop =
        DimenUtils.getDimenPx(R.dimen.gz_dp_84)

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // The superclass decides first for every event, so RecyclerView's own drag detection is
        // unchanged; the branches below only read its answer.
        val isInterceptTouchEvent = super.onInterceptTouchEvent(e)
        e?.let {
            // actionMasked strips the pointer index, so secondary-pointer events
            // (ACTION_POINTER_DOWN, ACTION_POINTER_UP) and ACTION_CANCEL match no branch and fall
            // through untouched.
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isInterceptTouchEvent
                }

                MotionEvent.ACTION_UP -> {
                    val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isInterceptTouchEvent
                }

                MotionEvent.ACTION_MOVE -> {
                    val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isInterceptTouchEvent
                }
            }
        }
        return isInterceptTouchEvent
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        // axes holds SCROLL_AXIS_* flags and type tells touch from non-touch (fling-driven)
        // scrolling; calling super first lets its result go into the text.
        val ret = super.startNestedScroll(axes, type)
        val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + axes +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + type +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ret
        return ret
    }

    override fun isNestedScrollingEnabled(): Boolean {
        val isScrollingEnabled = super.isNestedScrollingEnabled()
        val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isScrollingEnabled
        return isScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Here the message is built before super, because the setter returns nothing to report.
        val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + enabled
        super.setNestedScrollingEnabled(enabled)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Flings pass straight through; the result says whether a nested parent consumed the
        // fling.
        return super.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return super.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int
    ): Boolean {
        var msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dx +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dy +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + type
        // consumed is read before super runs, so these are the values the caller passed in, not
        // what a parent writes. Indexing assumes at least two elements, x then y.
        if (consumed != null) {
            msg =
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + consumed[0] +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + consumed[1]
        }
        // A nested parent may write into consumed and offsetInWindow here; the result is true when
        // it consumed part of dx or dy.
        val result = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
        msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result
        return result
    }

    /**
     * Overload without a scroll type, from the older nested-scrolling API; the six-argument
     * version below carries the touch or non-touch type.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dxConsumed +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dyConsumed +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dxUnconsumed +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dyUnconsumed
        val result = super.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
        val resultMsg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result
        return result
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean {
        val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dxConsumed +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dyConsumed +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dxUnconsumed +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dyUnconsumed +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + type
        // Unconsumed deltas go to the parent. For example, dyConsumed=70 and dyUnconsumed=30 let a
        // parent absorb the remaining 30 px.
        val result = super.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow,
            type
        )
        val resultMsg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result
        return result
    }
}
