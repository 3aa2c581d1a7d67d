/*
 * Header-and-list scroll container: a ScrollView that acts as a nested-scrolling parent for the
 * list container found by id and its tab layout. Upward drags from a nested child are taken here
 * first, so the header scrolls away before the child moves, and the tab gets its on-top background
 * once this view can scroll no further. Downward drags the child leaves unconsumed, once it is at
 * its own top, scroll this view back and clear that background. onMeasure gives the list container
 * this view's height, and touch interception decides once per gesture whether a vertical drag
 * belongs to this view.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ScrollView

import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper

import com.google.android.material.tabs.TabLayout
import com.syvetor.drama.R

import kotlin.math.abs

import unnamed.DimenUtils
import unnamed.StringDecryptor

public class HomeNestedScrollView : ScrollView,NestedScrollingParent3 {

    val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Reused output buffer for getLocationInWindow; index 1 holds the window y.
     */
    private val tabOutLocation = IntArray(2)

    private var mScrollingParentHelper: NestedScrollingParentHelper? = null

    /**
     * 按下的坐标
     */
    private var mDownY = 0
    private var mDownX = 0

    /**
     * Tab是否在顶部
     */
    private var isTabOnTheTop = false

    private var scaledTouchSlop = 0

    private var dramaTabLayout: TabLayout? = null
    private var dramaTabLayoutHeight: Int = 0
    /**
     * Window y, in pixels, at or above which the list container counts as pinned to the top.
     */
    private var mTopMargin = DimenUtils.getDimenPx(R.dimen.gz_dp_88)
    private var dramaTotalListLl: View? = null

    /**
     * 是否在同一个滑动的事件中，如果中间已经处理，就让内部处理
     */
    private var isInSameEvent = false

    /**
     * 构造方法
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Creates the helper on first access and reuses it afterwards.
     */
    private val scrollingParentHelper: NestedScrollingParentHelper?
        get() {
            if (mScrollingParentHelper == null) {
                mScrollingParentHelper = NestedScrollingParentHelper(this)
            }
            return mScrollingParentHelper
        }

    /**
     * tab可向上滑的距离
     */
    private fun getTabCanScrollY(): Int {
        // Remaining distance before the container reaches mTopMargin, floored at 0; e.g. container
        // at window y 300 with a margin of 88 gives 212.
        return Math.max(getTabTopToWindow() - mTopMargin, 0)
    }

    /**
     * 获取tab距离window的距离
     */
    private fun getTabTopToWindow(): Int {
        // Yields 0 while the container is absent.
        return dramaTotalListLl?.let {
            it.getLocationInWindow(tabOutLocation)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + tabOutLocation[1]
            tabOutLocation[1]
        } ?: 0
    }

    private fun isTabScrolledTop(): Boolean {
        // False while the container is absent, even though the position would read as 0.
        return dramaTotalListLl != null && getTabTopToWindow() <= mTopMargin
    }

    /**
     * 滚动自身，返回实际滑动的距离
     */
    private fun onNestedScrollInternal(dy: Int, consumed: IntArray?): Int {
        // scrollBy clamps to the scroll range, so the real amount is measured as the scrollY
        // change; e.g. at 380 of 400 with dy 50 only 20 is taken.
        val oldScrollY = scrollY
        scrollBy(0, dy)
        val myConsumed = scrollY - oldScrollY
        if (consumed != null) {
            // Adds to what the caller already counts as consumed, so the child receives only the
            // remainder.
            consumed[1] += myConsumed
        }
        return myConsumed
    }

    private fun setTabOnTheTop(onTheTop: Boolean) {
        // Skips repeated calls so the background is changed only when the state flips.
        if (isTabOnTheTop == onTheTop) {
            return
        }
        isTabOnTheTop = onTheTop
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isTabOnTheTop
        // 设置Tab是否在顶部的样式
        if (isTabOnTheTop) {
            dramaTabLayout?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
        } else {
            dramaTabLayout?.setBackground(null)
        }
    }

    /**
     * Negative direction: true while the view is not yet at its top.
     */
    private fun viewCanScrollDown(view: View) = view.canScrollVertically(-1)
    private fun viewCanScrollUp(view: View) = view.canScrollVertically(1)

    override fun onFinishInflate() {
        super.onFinishInflate()
        dramaTotalListLl = findViewById(R.id.drama_total_list_ll)
        dramaTabLayout = findViewById(R.id.drama_tab_layout)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var disallowIntercept = false
        ev?.let {
            val x = it.x.toInt()
            val y = it.y.toInt()
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mDownY = y
                    mDownX = x
                    // 新的手势开始，重新判断
                    isInSameEvent = false
                    super.onInterceptTouchEvent(ev)
                }

                // Only the first MOVE of a gesture is judged; every later MOVE returns false.
                MotionEvent.ACTION_MOVE -> {
                    if (!isInSameEvent) {
                        val distanceY = y - mDownY
                        val distancX = x - mDownX
                        // Only a mainly vertical drag can be intercepted; horizontal drags go to
                        // children such as the tabs.
                        if (abs(distanceY) > abs(distancX)) {
                            dramaTotalListLl?.let { dramaTabLayout ->
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + scrollY +
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + y +
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaTabLayout.top
                                // 垂直滑动的时候，手指的位置在列表之上就拦截，由自己滚动
                                 disallowIntercept = scrollY + y < dramaTabLayout.top
                            }
                        }
                        isInSameEvent = true
                    }

                }

                MotionEvent.ACTION_UP -> {
                    isInSameEvent = false
                }

            }
        }
        // True means intercept. DOWN always returns false, with the result of the super call
        // ignored.
        return disallowIntercept
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dramaTotalListLl?.let {
            var layoutParams = it.layoutParams
            // Only assigns when the height differs, because setLayoutParams requests another
            // layout pass.
            if (layoutParams.height != measuredHeight) {
                layoutParams.height = measuredHeight
                it.setLayoutParams(layoutParams)
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + measuredHeight
            }
        }
        dramaTabLayout?.let {
            dramaTabLayoutHeight = it.measuredHeight
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * 滑动事件，先与内部滚动还是外部，取决于consumed 中消耗的值和dy的值
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        dramaTotalListLl?.let {
            // Upward drags are offered to this view before the child scrolls.
            if (isScrollUp(dy)) {
                val onNestedScrollInternal = onNestedScrollInternal(dy, consumed)
                // Zero means this view is already at its end, so the container has reached the
                // top.
                if (onNestedScrollInternal <= 0) {
                    setTabOnTheTop(true)
                }
            }
        }
    }

    /**
     * 滑动事件，不处理，由带consumed参数的重载处理
     */
    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, type: Int
    ) {
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        // Reacts only to leftover downward movement once the child is already at its own top.
        if (isScrollDown(dyUnconsumed) && !viewCanScrollDown(target)) {
            onNestedScrollInternal(dyUnconsumed, consumed)
            setTabOnTheTop(false)
        }
    }

    /**
     * 是否接受滑动事件
     */
    override fun onStartNestedScroll(
        child: View, target: View, axes: Int,
        type: Int
    ): Boolean {
        // Accepts every nested scroll, whatever its axes or type.
        return true
    }

    // 被子view用setNestedScrollingEnabled禁止滑动后，子view就不会再触发
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        scrollingParentHelper?.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Flings are never consumed here, so the child keeps the whole fling.
        return false
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    /**
     * 事件结束回调
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        scrollingParentHelper?.onStopNestedScroll(target, type)
    }

    // 是否是向上滑动，顶部是0
    private fun isScrollUp(dy: Int) = dy > 0
    // 是否向下滑动, 滑不动 dy = 0
    private fun isScrollDown(dy: Int) = dy < 0
}
