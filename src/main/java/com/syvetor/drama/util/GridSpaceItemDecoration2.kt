package com.syvetor.drama.util

/**
 * 网格间距（两边不留白）：列间距 [horizontalSpacing]，行间距 [verticalSpacing]
 */
class GridSpaceItemDecoration2(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int) :
    GridSpaceItemDecoration(spanCount, horizontalSpacing, verticalSpacing)
