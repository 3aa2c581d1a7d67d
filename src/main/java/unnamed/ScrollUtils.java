/*
 * Hit-testing helpers that walk a view tree under a touch point to decide whether a gesture may be
 * taken over. hitTestFixed and hitTestScroll recurse through children via isPointInChild, shifting
 * the shared PointF into each child's coordinates and back. canScrollForward and canScrollBackward
 * supply the per-view scroll checks. A child tagged "fixed" under the point makes either walk
 * return false.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollUtils {

    /**
     * Checks whether the point (x, y) in the parent's coordinates lies inside the visible child;
     * if so, stores the offset into the child's coordinates in pointF.
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF pointF) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] localPoint = {x, y};

        // Example: x 70, parent scrollX 10, child left 50 gives local x 30, and the offset stored
        // in pointF is 30 minus 70, which is -40.
        localPoint[0] += parent.getScrollX() - child.getLeft();
        localPoint[1] += parent.getScrollY() - child.getTop();

        boolean inRange = localPoint[0] >= 0 && localPoint[1] >= 0
                && localPoint[0] < child.getWidth()
                && localPoint[1] < child.getHeight();

        if (inRange && pointF != null) {
            // pointF receives the offset rather than the local point, so callers add it to enter
            // the child's coordinates and subtract it to come back.
            pointF.set(localPoint[0] - x, localPoint[1] - y);
        }

        return inRange;
    }

    /**
     * Returns false when the view can scroll backward (upward) while visible, or when a "fixed"
     * child lies under the point at any depth. Otherwise it descends into the child under the
     * point and returns true at a leaf or when no child contains it.
     */
    public static boolean hitTestFixed(@NonNull View container, PointF out) {
        if (canScrollBackward(container) && container.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (container instanceof ViewGroup && out != null) {
            final ViewGroup parent = (ViewGroup) container;
            final int childCount = parent.getChildCount();
            final PointF childPoint = new PointF();
            boolean fwd;
            // Runs from the last child to the first, so the child drawn on top wins where children
            // overlap.
            for (int i = childCount; i > 0; --i) {
                View child = parent.getChildAt(i - 1);
                if (ScrollUtils.isPointInChild(parent, child, out.x, out.y, childPoint)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // out is shifted for the recursive call and shifted back afterwards, so the
                    // caller's point is unchanged when this returns.
                    out.offset(childPoint.x, childPoint.y);
                    fwd = hitTestFixed(child, out);
                    out.offset(-childPoint.x, -childPoint.y);
                    return fwd;
                }
            }
        }
        return true;
    }

    public static boolean canScrollForward(@NonNull View view) {
        boolean fwd;
        // Below API 14 canScrollVertically is not called; lists are judged from visible positions
        // and child edges, and other views from scrollY.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView listView = (AbsListView) view;
                final int childCount = listView.getChildCount();
                if (childCount > 0) {
                    fwd = listView.getLastVisiblePosition() < childCount - 1
                            || listView.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom();
                } else {
                    fwd = false;
                }
            } else {
                fwd = view.getScrollY() < 0;
            }
        } else {
            fwd = view.canScrollVertically(1);
        }
        return fwd;
    }

    public static boolean canScrollBackward(@NonNull View view) {
        boolean bckwd;
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                bckwd = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                bckwd = view.getScrollY() > 0;
            }
        } else {
            bckwd = view.canScrollVertically(-1);
        }
        return bckwd;
    }

    /**
     * Counterpart of hitTestFixed that stops with false on forward (downward) scrollability while
     * walking down. It does not descend when ViewUtils.shouldSkipChildren is true for the view. At
     * the innermost view it returns true if filterFixed is set or that view can scroll backward.
     */
    public static boolean hitTestScroll(@NonNull View parent, PointF out, boolean filterFixed) {
        boolean fwd;
        if (canScrollForward(parent) && parent.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (parent instanceof ViewGroup && out != null && !ViewUtils.shouldSkipChildren(parent)) {
            ViewGroup target = (ViewGroup) parent;
            final int childCount = target.getChildCount();
            final PointF point = new PointF();
            // Children are checked in index order, so the first child by index that contains the
            // point is taken, not the topmost drawn.
            for (int i = 0; i < childCount; i++) {
                View child = target.getChildAt(i);
                if (isPointInChild(target, child, out.x, out.y, point)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    out.offset(point.x, point.y);
                    fwd = hitTestScroll(child, out, filterFixed);
                    // Restores out to this view's coordinates before returning the child's result.
                    out.offset(-point.x, -point.y);
                    return fwd;
                }
            }
        }
        fwd = filterFixed || canScrollBackward(parent);
        return fwd;
    }


}
