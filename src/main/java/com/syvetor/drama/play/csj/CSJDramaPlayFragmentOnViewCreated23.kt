/*
 * A two-argument callback that gives the arrow view and the top episode title one shared top
 * margin: dp62 when expanded with action type 2, dp16 otherwise. Each change is posted to the
 * view's message queue and followed by requestLayout; a null view is skipped.
 */
package com.syvetor.drama.play.csj

import android.widget.FrameLayout
import kotlin.jvm.internal.Lambda
import unnamed.TwoArgCallback

class CSJDramaPlayFragmentOnViewCreated23(
    private val fragment: CSJDramaPlayFragment
) : Lambda<Any>(2), TwoArgCallback<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        this.invoke(p1 as Boolean, p2 as Int)
        return Unit
    }

    /**
     * 根据状态调整箭头和顶部剧集标题的上边距
     */
    fun invoke(isExpand: Boolean, actionType: Int) {
        var topMargin = fragment.dp16
        if (isExpand && actionType == 2) {
            topMargin =
                fragment.dp62
        }

        fragment.ivArrow?.let { view ->
            view.post {
                (view.layoutParams as FrameLayout.LayoutParams).topMargin = topMargin
                view.requestLayout()
            }
        }

        fragment.topDramaEpisode?.let { view ->
            view.post {
                (view.layoutParams as FrameLayout.LayoutParams).topMargin = topMargin
                view.requestLayout()
            }
        }
    }
}
