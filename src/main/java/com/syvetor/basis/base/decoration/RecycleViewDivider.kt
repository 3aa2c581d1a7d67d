/*
 * getItemOffsets reserves a gap after every item, including the last one, and onDraw paints a
 * rectangle of the same thickness into that gap, so the two methods must agree on orientation and
 * thickness. Vertical lists get the gap below each child; horizontal lists get it to the right.
 */
package com.syvetor.basis.base.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of [dividerHeight] px in [dividerColor] between the items of a list; [marginLeft] and
 * [marginRight] inset a horizontal line from the list's edges (top and bottom for a vertical line).
 */
class RecycleViewDivider(
    context: Context,
    private val orientation: Int,
    private val dividerHeight: Int,
    private val marginLeft: Int,
    private val marginRight: Int,
    @ColorInt dividerColor: Int
) : RecyclerView.ItemDecoration() {

    constructor(context: Context, orientation: Int, dividerHeight: Int, @ColorInt dividerColor: Int) :
        this(context, orientation, dividerHeight, 0, 0, dividerColor)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    init {
        // Any other value is rejected here, so the else branches below can treat everything that
        // is not VERTICAL as HORIZONTAL.
        require(orientation == LinearLayoutManager.VERTICAL || orientation == LinearLayoutManager.HORIZONTAL) {
            "orientation must be LinearLayoutManager.VERTICAL or HORIZONTAL"
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge is offset. For example, a dividerHeight of 2 pushes the next
            // item 2 px down and leaves the band that onDraw fills.
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.set(0, 0, dividerHeight, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts just past the child's bottom margin, which is where the gap
                // reserved in getItemOffsets begins.
                val top = child.bottom + params.bottomMargin
                // For example, a width of 1080 with no padding and insets of 32 and 32 draws the
                // line from x 32 to x 1048.
                c.drawRect(
                    (parent.paddingLeft + marginLeft).toFloat(), top.toFloat(),
                    (parent.width - parent.paddingRight - marginRight).toFloat(), (top + dividerHeight).toFloat(), paint
                )
            } else {
                val left = child.right + params.rightMargin
                // In a horizontal list, marginLeft and marginRight inset the line from the top and
                // bottom instead.
                c.drawRect(
                    left.toFloat(), (parent.paddingTop + marginLeft).toFloat(),
                    (left + dividerHeight).toFloat(), (parent.height - parent.paddingBottom - marginRight).toFloat(), paint
                )
            }
        }
    }
}
