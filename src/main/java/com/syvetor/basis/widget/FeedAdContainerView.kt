package com.syvetor.basis.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Layer over a page (e.g. a web page) that holds feed ads and places each one at the position the page
 * reports for its slot.
 */
class FeedAdContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Adds [adView] to the layer, [width] px wide and hidden until it gets a position. */
    fun attachAdView(width: Int, adView: ViewGroup) {
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.visibility = View.INVISIBLE
        addView(adView, LayoutParams(if (width > 0) width else LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAdVisibility(adView: ViewGroup, visible: Boolean) {
        if (adView.parent === this) {
            adView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /** Moves [adView] to ([x], [y]) in window coordinates, sliding there when [animate] is set. */
    fun updateAdPosition(adView: ViewGroup, x: Int, y: Int, visible: Boolean, animate: Boolean) {
        if (adView.parent !== this) return
        val location = IntArray(2)
        getLocationInWindow(location)
        val targetX = (x - location[0]).toFloat()
        val targetY = (y - location[1]).toFloat()
        adView.animate().cancel()
        if (animate) {
            adView.animate().translationX(targetX).translationY(targetY).setDuration(200).start()
        } else {
            adView.translationX = targetX
            adView.translationY = targetY
        }
        setAdVisibility(adView, visible)
    }
}
