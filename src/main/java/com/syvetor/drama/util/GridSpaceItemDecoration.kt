package com.syvetor.drama.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a grid of [spanCount] columns: [columnSpace] px between columns, [rowSpace] px between rows,
 * [startSpace] px before the first column and [endSpace] px after the last.
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val columnSpace: Int,
    private val rowSpace: Int,
    private val startSpace: Int,
    private val endSpace: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        // 每列分到的宽度相同：两侧边距加列间距平分给各列
        val total = startSpace + endSpace + columnSpace * (spanCount - 1)
        val each = total / spanCount
        outRect.left = startSpace + column * (columnSpace - each)
        outRect.right = each - outRect.left
        outRect.top = if (position < spanCount) 0 else rowSpace
    }
}
