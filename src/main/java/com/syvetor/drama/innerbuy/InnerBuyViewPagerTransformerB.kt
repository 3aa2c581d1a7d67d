package com.syvetor.drama.innerbuy

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class InnerBuyViewPagerTransformerB : ViewPager2.PageTransformer {

    private val mMinScale = 0.9f
    private val mDefaultScale = 1.0f

    override fun transformPage(page: View, position: Float) {
        val width = page.width
        page.pivotY = (page.height / 2).toFloat()
        page.pivotX = (width / 2).toFloat()
        when {
            position < -1f -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.scaleX = mMinScale
                page.scaleY = mMinScale
                page.pivotX = width.toFloat()
            }
            position <= 1f -> { // [-1,1]
                if (position < 0) { // [-1,0)
                    // The scale goes from [mMinScale,1) as the page moves towards selected (from -1 to 0)
                    val scaleFactor = (1 + position) * (mDefaultScale - mMinScale) + mMinScale
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    // The pivot point is set to the right edge of the view, so that when it shrinks, the center appears to move right
                    page.pivotX = width.toFloat()
                } else { // [0,1]
                    // The scale goes from 1 to mMinScale as the page moves away from selected (from 0 to 1)
                    val scaleFactor = (1 - position) * (mDefaultScale - mMinScale) + mMinScale
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                    // The pivot point is set to the left edge of the view
                    page.pivotX = 0f
                }
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.pivotX = 0f
                page.scaleX = mMinScale
                page.scaleY = mMinScale
            }
        }
    }
}
