package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * Screen facts of a context: status and navigation bar sizes, whether the navigation bar shows, notches.
 */
public class ContextUtils {

    public static int getStatusBarHeight(Context context) {
        return BarUtils.getStatusBarHeight();
    }

    /** Width and height of the navigation bar, in pixels. */
    public static int[] getNavigationBarSize(Context context) {
        return new int[]{ScreenUtils.getScreenWidth(), BarUtils.getNavBarHeight()};
    }

    public static boolean isNavigationBarShown(Activity activity) {
        return activity != null && BarUtils.isNavBarVisible(activity);
    }

    public static boolean isNavigationBarShown(View view) {
        Context context = view != null ? view.getContext() : null;
        return context instanceof Activity && BarUtils.isNavBarVisible((Activity) context);
    }

    /** Display cutouts can be laid into from Android P on. */
    public static boolean shouldApplyCutout() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasNotch(Activity activity) {
        if (activity == null || !shouldApplyCutout()) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
