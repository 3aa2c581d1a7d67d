/*
 * Lays out children in rows. onMeasure walks the visible children once to find the widest row and
 * the summed row heights. onLayout walks them again with the same wrap rule to place each one.
 * Both passes skip GONE children and read the shared spacing field, so the two passes must break
 * rows at the same child, or children land outside the measured size.
 */
package com.syvetor.drama.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行；行内、行间留相同的间距
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gap in pixels, used both between children in a row and between rows.
     */
    private int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default of 8 dp converted to pixels and rounded; for example, density 2.75 gives 22 px.
        spacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Takes pixels, not dp, and asks for a new measure and layout so both passes see the new gap.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit the wrap test never passes, so all children stay in one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured before the wrap test, because the test needs its measured
            // width.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A row's first child never wraps, even when it is wider than the line. Example: with
            // a limit of 300, spacing 20, a row at 200 and a child of 90, 200 + 20 + 90 = 310 >
            // 300, so the child starts a new row.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxLineWidth) {
                widest = Math.max(widest, lineWidth);
                // A row's height plus one gap is added only when the row closes; the last row is
                // added after the loop without a trailing gap.
                totalHeight += lineHeight + spacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY keeps the given width; otherwise the widest row plus padding is used, and
        // resolveSize then clamps it to an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates, inside the padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x past the left padding means the row already holds a child; x equals left padding +
            // row width + spacing, so this test matches the one in onMeasure.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // The gap is added after every child, so the next x already includes it.
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
