/*
 * A vertical ScrollView that acts as nested-scrolling parent for a header above a list container
 * found by id. When a child scrolls toward its end (dy > 0), onNestedPreScroll scrolls this view
 * first and lets the child have the rest. Once this view can go no further, the tab strip is
 * marked pinned and gets a background. When the child is back at its top and still has scroll
 * distance left, onNestedScroll scrolls this view back and clears the background. onMeasure makes
 * the list container as tall as this view, and onInterceptTouchEvent claims only vertical drags
 * that start above that container.
 */
package com.syvetor.drama.view

import com.syvetor.drama.R
import unnamed.StringDecryptor

class HomeNestedScrollViewB @JvmOverloads constructor(
    context: android.content.Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0,
) : android.widget.ScrollView(context, attrs, defStyleAttr), androidx.core.view.NestedScrollingParent3 {

    val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Reused buffer for getLocationInWindow, so reading tabTopToWindow allocates nothing.
     */
    private val tabOutLocation = IntArray(2)

    /**
     * Window y, in pixels, at or above which the list container counts as having reached the top.
     */
    private var mTopMargin = unnamed.DimenUtils.getDimenPx(R.dimen.gz_dp_88)

    private var dramaTotalListLl: android.view.View? = null

    private var dramaTabLl: android.view.View? = null

    private var dramaTabLayout: com.google.android.material.tabs.TabLayout? = null

    /**
     * Last applied pinned state, so setTabOnTheTop changes the background only on a real
     * transition.
     */
    private var isTabOnTheTop = false

    private var scaledTouchSlop = android.view.ViewConfiguration.get(context).scaledTouchSlop

    private var mDownX: Int = 0
    private var mDownY: Int = 0
    private var mScrollingParentHelper: androidx.core.view.NestedScrollingParentHelper? = null
    private var dramaTabLayoutHeight = 0


    /**
     * Creates the helper on first read and returns the same instance afterwards.
     */
    private val scrollingParentHelper: androidx.core.view.NestedScrollingParentHelper?
        get() {
            if (mScrollingParentHelper == null) {
                mScrollingParentHelper = androidx.core.view.NestedScrollingParentHelper(this)
            }
            return mScrollingParentHelper
        }

    /**
     * Distance the list container still sits below mTopMargin, clamped at zero: with a window top
     * of 400 and a margin of 250 it gives 150, and with a top of 200 it gives 0.
     */
    private val tabCanScrollY: Int
        get() {
            return Math.max(tabTopToWindow - mTopMargin, 0)
        }

    /**
     * Window y of the list container's top edge, or 0 when the container was not found.
     */
    private val tabTopToWindow: Int
        get() {
            dramaTotalListLl?.let {
                it.getLocationInWindow(tabOutLocation)
                val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + tabOutLocation[1]
                return tabOutLocation[1]
            }
            return 0
        }

    /**
     * 顶部的tab，是不是已经滚动顶部了
     */
    private fun isTabScrolledTop(): Boolean {
        return when {
            // Without this check the fallback of 0 from tabTopToWindow would be at or below
            // mTopMargin and wrongly report true.
            dramaTotalListLl == null -> false
            tabTopToWindow <= mTopMargin -> true
            else -> false
        }
    }


    /**
     * ScrollView clamps scrollBy to its range, so the real scrollY change is measured and added to
     * consumed[1]. With scrollY 900, a maximum of 1000 and dy 150, only 100 is consumed and the
     * child gets 50.
     */
    private fun onNestedScrollInternal(dy: Int, @androidx.annotation.Nullable consumed: IntArray?): Int {
        val oldScrollY = scrollY
        scrollBy(0, dy)
        val myConsumed = scrollY - oldScrollY
        if (consumed != null) {
            consumed[1] += myConsumed
        }
        return myConsumed
    }

    private fun setTabOnTheTop(onTheTop: Boolean) {
        if (isTabOnTheTop == onTheTop) {
            return
        }
        isTabOnTheTop = onTheTop

        val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isTabOnTheTop

        if (isTabOnTheTop) {
            dramaTabLl?.setBackgroundResource(R.drawable.drama_tab_on_top_bg)
        } else {
            dramaTabLl?.background = null
        }

    }

    private fun viewCanScrollDown(view: android.view.View): Boolean {
        return view.canScrollVertically(-1)
    }

    private fun viewCanScrollUp(view: android.view.View): Boolean {
        return view.canScrollVertically(1)
    }

    /**
     * Each lookup yields null if the id is absent, and every later use checks for null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        dramaTotalListLl = findViewById(R.id.drama_total_list_ll)
        dramaTabLayout = findViewById(R.id.drama_tab_layout)
        dramaTabLl = findViewById(R.id.drama_tab_ll)
    }

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent?): Boolean {
        ev ?: return false
        val x = ev.x.toInt()
        val y = ev.y.toInt()

        when (ev.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> {
                mDownY = y
                mDownX = x
                // A new gesture re-enables the one-time decision made on the first ACTION_MOVE.
                isInSameEvent = false
                // Lets ScrollView record the down position and stop any running fling; its result
                // is not returned.
                super.onInterceptTouchEvent(ev)

            }

            android.view.MotionEvent.ACTION_MOVE -> {
                // Only the first move of a gesture decides; later moves are left to the child.
                if (true == isInSameEvent) return false

                val dY = y - mDownY
                val dX = x - mDownX

                var scrollFirst = false

                if (kotlin.math.abs(dY) > kotlin.math.abs(dX)) {
                    dramaTotalListLl?.let {
                        val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + scrollY + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + y + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.top
                        // scrollY + y turns the touch into content coordinates. With scrollY 200,
                        // y 100 and a top of 500, 300 < 500, so a touch on the header is
                        // intercepted.
                        scrollFirst = scrollY + y < it.top
                    }
                }

                isInSameEvent = true

                return scrollFirst
            }

            android.view.MotionEvent.ACTION_UP -> {
                isInSameEvent = false
            }
        }

        return false
    }

    /** 将 dramaTotalListLl 的高度设置为父容器高度 */
    private fun setupCollapseListMinHeight() {
        // Layout params are reassigned only when the height differs, which avoids a fresh layout
        // request on every measure pass.
        dramaTotalListLl?.run {
            val params = layoutParams
            val newHeight = this@HomeNestedScrollViewB.measuredHeight
            if (params.height != newHeight) {
                layoutParams = params.apply { height = newHeight }
                val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + this@HomeNestedScrollViewB.measuredHeight
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super so it reads this view's current measured height.
        setupCollapseListMinHeight()
        dramaTabLayout?.let {
            dramaTabLayoutHeight = it.measuredHeight
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    private var isInSameEvent = false

    override fun onNestedPreScroll(target: android.view.View, dx: Int, dy: Int, consumed: IntArray, type: Int) {

        if (dramaTotalListLl == null) return

        // Only scrolling toward the end is taken before the child. If this view is at its maximum
        // and consumes 0 of a dy of 30, the tab is pinned and the child scrolls all 30.
        if (isScrollUp(dy)) {

            val myConsumed = onNestedScrollInternal(dy, consumed)

            if (myConsumed <= 0) {
                setTabOnTheTop(true)
            }
        }

    }

    /**
     * Accepts every axis and type, including non-touch flings.
     */
    override fun onStartNestedScroll(child: android.view.View, target: android.view.View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedScrollAccepted(child: android.view.View, target: android.view.View, axes: Int, type: Int) {
        scrollingParentHelper?.onNestedScrollAccepted(child, target, axes, type)
    }


    override fun onNestedScroll(
        target: android.view.View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // Runs only after the child reaches its top. A leftover dy of -40 scrolls this view back
        // by up to 40, and the tab is unpinned.
        if (isScrollDown(dyUnconsumed) && !viewCanScrollDown(target)) {
            onNestedScrollInternal(dyUnconsumed, consumed)
            setTabOnTheTop(false)
        }
    }

    /**
     * This overload without a consumed array does nothing here.
     */
    override fun onNestedScroll(
        target: android.view.View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {}

    /**
     * Returning false here and in onNestedFling leaves every fling to the child.
     */
    override fun onNestedPreFling(target: android.view.View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }


    override fun onNestedFling(target: android.view.View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    /**
     * Ends the nested scroll that the helper recorded when it was accepted.
     */
    override fun onStopNestedScroll(target: android.view.View, type: Int) {
        scrollingParentHelper?.onStopNestedScroll(target, type)
    }

    /**
     * 列表是不是正在往下滚动
     * 有效参数，dy 该值大于零，则向上滚动，小于零时向下滚动
     */
    private fun isScrollDown(dy: Int): Boolean {
        return dy < 0
    }

    /**
     * 列表是不是正在往上滚动
     */
    private fun isScrollUp(dy: Int): Boolean {
        return dy > 0
    }
}
