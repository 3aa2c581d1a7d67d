/*
 * Two view helpers: one detaches a view from its parent, and one tells a tree walk whether to go
 * into a view's children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewUtils {

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child; with no parent or any other kind of parent,
        // the view stays where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    // 可滚动列表自己处理子视图，遍历时跳过
    public static boolean shouldSkipChildren(View view) {
        return view instanceof AbsListView || view instanceof RecyclerView;
    }
}
