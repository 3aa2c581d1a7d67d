/*
 * Sets an activity's status bar color, transparency and light or dark icon mode, and sizes views
 * to sit below or match the bar. From Lollipop on this uses window flags and setStatusBarColor;
 * KitKat uses the translucent-status flag plus SystemBarTintHelper; below KitKat the color and
 * transparency methods do nothing. The bar height is measured once and cached in a static field
 * shared by all activities, and every layout helper reads it through getStatusBarHeight, which
 * measures on first use. Most methods return quietly on a null activity and print or drop
 * exceptions instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 系统状态栏适配工具 (支持 Android 4.4+)
 * 处理沉浸式状态栏、状态栏高度适配及亮色模式切换
 *
 */
public class SystemBarUtils {

    /**
     * Cached height in pixels; any value of 0 or less means not measured and triggers a new
     * measurement.
     */
    private static int statusBarHeight = 0;

    public static void applyTopPadding(Activity activity, View v) {
        if (activity == null) {
            return;
        }
        try {
            int h = getStatusBarHeight(activity);
            // Replaces only the top padding with the bar height, keeping the other three sides.
            v.setPadding(v.getPaddingLeft(), h, v.getPaddingRight(), v.getPaddingBottom());
            v.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * color5 is used from Marshmallow on and color4 on Lollipop and KitKat; dark icons need
     * Marshmallow, so isLightMode is ignored below it. Example: on API 22 with isLightMode true,
     * the bar gets color4 and keeps light icons.
     */
    public static void setStatusBarColor2(Activity activity, boolean isLightMode, int color5, int color4)
    {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();

        // Android 5.0+ (API 21+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Setting visibility replaces all earlier flags, clearing any light-status bit;
            // setLightStatusBar adds it back afterwards when isLightMode is true.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                window.setStatusBarColor(color5);
                if(isLightMode)
                {
                    setLightStatusBar(activity);
                }
            } else {
                window.setStatusBarColor(color4);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 (API 19) 实现沉浸式状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                SystemBarTintHelper tintHelper = new SystemBarTintHelper(activity);
                tintHelper.setStatusBarVisible(true);
                tintHelper.setBackgroundColor(color4);
            } catch (Exception e) {
            }
        }
    }

    
    /**
     * 简单设置状态栏背景颜色
     * @param activity 目标窗口
     * @param color 颜色值
     */
    public static void setStatusBarColorCompat(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        // Does nothing below KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0 及以上直接设置
            activity.getWindow().setStatusBarColor(color);
        } else {
            // Android 4.4 模拟设置
            try {
                SystemBarTintHelper tintHelper = new SystemBarTintHelper(activity);
                tintHelper.setStatusBarVisible(true);
                tintHelper.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除内容容器的顶部边距
     */
    public static void removeContentTopMargin(Activity activity) {
        if (activity == null) {
            return;
        }

        int statusBarHeight = getStatusBarHeight(activity);

        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View child = ((ViewGroup) contentView).getChildAt(0);
            if (child != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                // Subtracts only when the margin is at least the bar height, so it never goes
                // negative. Example: bar 72, margin 100 becomes 28; margin 50 stays 50. The cast
                // is not caught and throws if the child's params are not FrameLayout.LayoutParams.
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    child.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * 将指定视图高度设置为状态栏高度
     */
    public static void setViewHeightWithStatusBar(Activity activity, View view) {
        // Same as an offset of 0: the view becomes exactly as tall as the bar.
        setViewHeightWithOffset(activity, view, 0);
    }


    /**
     * 设置状态栏为深色字体/亮色模式
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // ORs the bit into the current flags so the others are kept.
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static <T extends ViewGroup.MarginLayoutParams> void setViewTopMargin(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        try {
            int statusBarHeight = getStatusBarHeight(activity);
            // The cast checks only for MarginLayoutParams; a failure or null params is caught and
            // printed. topMargin changes without setLayoutParams or requestLayout, so it shows
            // only on a later layout pass.
            T layoutParams = (T) view.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 恢复状态栏为浅色字体/深色模式
     */
    public static void clearLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = activity.getWindow();
            // Clears only the light-status bit and keeps every other flag.
            w.getDecorView().setSystemUiVisibility(
                    w.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // On KitKat only the tint helper's bar view is hidden; the translucent-status flag
                // is not added here.
                try {
                    SystemBarTintHelper tintHelper = new SystemBarTintHelper(activity);
                    tintHelper.setStatusBarVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化/计算状态栏高度（带缓存）
     */
    public static void initStatusBarHeight(Activity activity) {
        if (activity == null) {
            return;
        }
        // Measures only while the cache is 0 or less, so the first positive result is kept for the
        // rest of the process.
        if (statusBarHeight <= 0) {
            Rect rectangle = new Rect();

            // 方式 1: 获取可显示区域顶部
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // The visible frame's top equals the bar height only once the window is laid out below
            // the bar; before layout or in fullscreen it can be 0, which leads to the resource
            // fallback.
            decorView.getWindowVisibleDisplayFrame(rectangle);
            statusBarHeight = rectangle.top;

            // 方式 2: 回退到资源标识符
            if(statusBarHeight <= 0) {
                Resources resources = activity.getResources();
                int resourceId = resources.getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // getIdentifier returns 0 when nothing matches, and getDimensionPixelSize then
                // throws Resources.NotFoundException, which reaches callers without their own try.
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
    }

    /**
     * 将指定视图高度设置为“状态栏高度 + 偏移量”
     */
    public static void setViewHeightWithOffset(Activity activity, View view, int offset) {
        if (activity == null) {
            return;
        }
        try {
            // 1 : 初始化 statusBarHeight
            int statusBarHeight = getStatusBarHeight(activity);
            // 2：获取 view 的 LayoutParams
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // 3：加 状态栏高度 改变 View 的 height 属性
            params.height = statusBarHeight + offset;
            // 4：设置 给 view LayoutParams
            view.setLayoutParams(params);
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断状态栏是否为深色字体/亮色模式
     */
    public static boolean isLightStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean isLight = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int systemVis = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Always false below Marshmallow, where the light-status flag does not exist.
            isLight = (systemVis & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return isLight;
    }

    public static void addContentTopMargin(Activity activity) {
        if (activity == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            View child = ((ViewGroup) contentView).getChildAt(0);
            if (child != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                // Sets the margin to the bar height rather than adding to it, so repeated calls do
                // not stack; lp is not null-checked here.
                lp.topMargin = statusBarHeight;
                child.setLayoutParams(lp);
            }
        }
    }

    /**
     * 获取状态栏高度（兼具缓存逻辑）
     * @return statusBarHeight
     */
    public static int getStatusBarHeight(Activity activity)
    {
        // With a null activity and an empty cache, initStatusBarHeight returns at once and the
        // result is 0.
        if (statusBarHeight <= 0) {
            initStatusBarHeight(activity);
        }
        return statusBarHeight;
    }


}
