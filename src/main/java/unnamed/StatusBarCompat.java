/*
 * Adjusts activity windows and caches the status bar height. On API 28 and above it sets the
 * cutout layout mode. On API 26 and 27, when the brand and a reflectively read value both match,
 * it calls a window method by reflection with two layout flags. applyFullscreenCompat runs the
 * cutout step before the translucent step, and the activity variants only fetch the window.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class StatusBarCompat {

    public static final int LAYOUT_FULLSCREEN_FLAG = 1024;
    public static final int LAYOUT_HIDE_NAV_FLAG = 512;
    public static final int LAYOUT_STABLE_FLAG = 256;

    /**
     * -1 marks the height as not yet read. The first call with a non-null activity stores
     * ContextUtils' result, and every later call returns it, whichever activity it passes.
     */
    private static int cachedStatusBarHeight = -1;

    public static void applyCutoutToActivity(Activity activity) {
        Window window = activity.getWindow();
        applyCutoutToWindow(window);
    }

    public static void applyCutoutToWindow(Window window) {
        // layoutInDisplayCutoutMode exists only from API 28, so older versions leave the window
        // unchanged.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = 1;
            window.setAttributes(lp);
        }
    }

    public static void applyTranslucentToActivity(Activity activity) {
        Window window = activity.getWindow();
        applyTranslucentStatusBarFlags(window);
    }

    public static void applyTranslucentFlags(Window window) {
        applyTranslucentStatusBarFlags(window);
    }

    // On API 26/27, for a matching brand and system property value, invokes a window method via reflection
    public static void applyTranslucentStatusBarFlags(Window window) {
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel == 26 || apiLevel == 27) {
            if (Build.BRAND.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                // reflectStringCall returns its second argument when the reflective lookup or call
                // throws.
                String propertyValue = reflectStringCall(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                if (propertyValue.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    try {
                        // 256 | 512 is 768, the same bits as LAYOUT_STABLE_FLAG |
                        // LAYOUT_HIDE_NAV_FLAG. A missing method or a failed invoke is printed and
                        // ignored.
                        Window.class.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), int.class).invoke(window, 256 | 512);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        // A null activity yields 0 without reading or filling the cache.
        if (activity == null) return 0;
        int i = cachedStatusBarHeight;
        if (i == -1) {
            i = ContextUtils.getStatusBarHeight(activity);
            cachedStatusBarHeight = i;
        }
        return i;
    }

    public static boolean hasNotch(Activity activity) {
        return ContextUtils.hasNotch(activity);
    }

    public static void applyFullscreenCompat(Activity activity) {
        applyCutoutToActivity(activity);
        applyTranslucentToActivity(activity);
    }

    // Calls a static (String, String) method reflectively; returns defaultValue on failure
    private static String reflectStringCall(String name, String defaultValue) {
        try {
            String clzStr = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            Class targetClass = Class.forName(clzStr);
            String methodName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            Method method = targetClass.getMethod(methodName, new Class[]{String.class, String.class});

            // The receiver is ignored for a static method. Any exception, including a failed
            // String cast, returns defaultValue.
            return (String) method.invoke(targetClass, name, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

}
