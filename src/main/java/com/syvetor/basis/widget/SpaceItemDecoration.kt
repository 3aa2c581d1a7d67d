package com.syvetor.basis.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontal list: [space] px between items, [startSpace] px before the first item and
 * [endSpace] px after the last.
 */
class SpaceItemDecoration(
    private val space: Int,
    private val startSpace: Int,
    private val endSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = if (position == 0) startSpace else space / 2
        outRect.right = if (position == count - 1) endSpace else space / 2
    }
}
