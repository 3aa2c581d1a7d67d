/*
 * Reports a start on the first scroll change after a stop, then reschedules stopCheck on every
 * change. The stop fires once no change has come for STOP_DELAY ms, and it clears the flag so the
 * next change counts as a new start.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * 可感知滚动开始与停止的 ScrollView：滚动位置在 [STOP_DELAY] 内不再变化即视为停止
 */
class ScrollStateScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    interface OnScrollStateListener {
        fun onScrollStart()
        fun onScrollStop()
    }

    companion object {
        private const val STOP_DELAY = 100L
    }

    private var listener: OnScrollStateListener? = null
    private var scrolling = false
    private val stopCheck = Runnable {
        scrolling = false
        listener?.onScrollStop()
    }

    fun setOnScrollStateListener(listener: OnScrollStateListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (!scrolling) {
            scrolling = true
            listener?.onScrollStart()
        }
        // Removing the runnable before posting leaves at most one pending check, so each burst of
        // scrolling ends in one stop.
        removeCallbacks(stopCheck)
        postDelayed(stopCheck, STOP_DELAY)
    }

    override fun onDetachedFromWindow() {
        // Drops a pending check, so no stop is reported after the view leaves the window.
        removeCallbacks(stopCheck)
        super.onDetachedFromWindow()
    }
}
