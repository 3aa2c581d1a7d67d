/*
 * Reports a view's screen position and size as one four-element array; the three other public
 * methods only call locate.
 */
package unnamed;

import android.view.View;

// 视图在屏幕上的位置：{x, y, 宽, 高}，视图为空时返回null
public class ViewLocator {

    public static int[] locate(View view) {
        if (view == null) {
            return null;
        }
        // getLocationOnScreen fills x and then y into this two-slot array.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Width and height are the laid-out size, so a view that has not been measured yet gives 0
        // for both.
        return new int[]{location[0], location[1], view.getWidth(), view.getHeight()};
    }

    public static int[] getLocation(View view) {
        return locate(view);
    }

    public static int[] getViewLocation(View view) {
        return locate(view);
    }

    public static int[] locationOnScreen(View view) {
        return locate(view);
    }
}
