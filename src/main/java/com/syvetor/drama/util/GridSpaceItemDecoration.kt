package com.syvetor.drama.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距：列间距 [horizontalSpacing]，行间距 [verticalSpacing]，
 * 左右两边留 [edgeLeft]、[edgeRight]，每列宽度相同
 */
open class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val edgeLeft: Int = 0,
    private val edgeRight: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        // 每个条目左右偏移之和相同，列宽才一致
        val share = (edgeLeft + edgeRight + (spanCount - 1) * horizontalSpacing) / spanCount
        val left = edgeLeft + column * (horizontalSpacing - share)
        outRect.left = left
        outRect.right = share - left
        outRect.top = if (position >= spanCount) verticalSpacing else 0
    }
}
