/*
 * Static helpers for screen geometry, dp/sp/px conversion, window full-screen flags, system
 * settings reads and a few device and locale queries. Size calculations start from
 * computeScreenSize, which reads the default display's metrics and then overwrites them with raw
 * sizes from reflective calls when those succeed. The height helpers then subtract navigation or
 * status bar sizes according to orientation, DeviceFeatures checks and settings values. Names of
 * settings, resources, services, classes and methods come from StringDecryptor, several decrypted
 * once into static fields at class load. The only mutable shared state is featureCache, filled by
 * the first hasSystemFeatureCached call and kept for the life of the process.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayUtils {

    private static final String stringKeyA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Name of the secure setting read by isSecureSettingEnabled, decrypted once at class load.
     */
    private static final String secureSettingNameA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Name of the secure setting read by isSecureSettingDisabled; because the read defaults to 0,
     * an absent setting counts as disabled.
     */
    private static final String secureSettingNameB = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Name of the global setting read by isGlobalSettingDisabled.
     */
    private static final String globalSettingNameA = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});


    /**
     * System-wide density captured once at class load from Resources.getSystem(), so it does not
     * follow any Context's configuration; dpToPxByDensity and pxToDp use it.
     */
    public final static float density = Resources.getSystem().getDisplayMetrics().density;
    /**
     * Name of the global setting read by isGlobalSettingEnabled, which getScreenHeight consults
     * before adding the navigation bar height.
     */
    private static final String globalSettingNameB = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Null until hasSystemFeatureCached first runs, then holds its combined answer.
     */
    private static Boolean featureCache = null;

    /**
     * Loads a class by decrypted name, calls a static no-argument method on it to get an instance,
     * then calls a no-argument method on that instance and unboxes the Boolean. Any failure,
     * including a missing class or method, a null instance or a null Boolean, throws inside the
     * try and ends as false after the trace is printed.
     */
    private static boolean checkReflectionFlag() {
        boolean result = false;
        try {
            final Class<?> targetClass = Class.forName(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            final Method instanceGetter = targetClass.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // setAccessible lets the call go through even when the method is not public; the same
            // applies to the flag getter below.
            instanceGetter.setAccessible(true);
            final Object instance = instanceGetter.invoke(null);
            final Method flagGetter = instance.getClass().getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            flagGetter.setAccessible(true);
            result = (Boolean) flagGetter.invoke(instance);

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the given context's resources, so the values reflect that context's configuration
     * rather than the system-wide density field.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Divides by scaled density, which includes the user's font scale, and adds 0.5 before the int
     * cast to round half up for non-negative values; e.g. 44 px at 3.0 gives 14.67 + 0.5, which
     * truncates to 15.
     */
    public static int pxToSp(Context context, int pxVal) {
        float fontScale = getScaledDensity(context);
        return (int) (pxVal / fontScale + 0.5);
    }

    /**
     * Passes whether the activity shows a navigation bar, which decides whether getAdjustedHeight
     * may subtract status-bar space.
     */
    public static int getActivityHeight(Activity activity) {
        return getAdjustedHeight(activity, ContextUtils.isNavigationBarShown(activity));
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Uses the system-wide density field; e.g. 16 dp at density 2.75 gives 44.0 + 0.5, which
     * truncates to 44.
     */
    public static int dpToPxByDensity(int dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int getViewAdjustedHeight(View view) {
        return getAdjustedHeight(view.getContext(), ContextUtils.isNavigationBarShown(view));
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts it with the context's metrics;
     * stays 0 when the theme does not define it.
     */
    public static int getActionBarHeight(Context context) {
        // 获取 actionbar 高度
        int actionBarHeight = 0;
        final TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        return actionBarHeight;
    }

    public static int getActivityAvailableHeight(Activity activity) {
        return getAvailableHeight(activity, ContextUtils.isNavigationBarShown(activity));
    }

    /**
     * Starts from the first element of getRealScreenSize. With the navigation bar included, it
     * subtracts the second value of ContextUtils.getNavigationBarSize only in landscape, only on
     * devices DeviceFeatures reports as having a landscape navigation bar, and only while
     * isSecureSettingDisabled holds. Without it, landscape on notched devices below Android O
     * loses twice the status bar height, e.g. 2340 - 2 * 80 = 2180; all other cases return the raw
     * value.
     */
    public static int getAvailableHeight(Context context, boolean includeNavigationBar) {
        final int[] screenSize = getRealScreenSize(context);
        int heightPx = screenSize[0];
        final boolean isLandscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (includeNavigationBar) {
            if (isLandscape && DeviceFeatures.hasLandscapeNavigationBar()) {
                if (!isSecureSettingDisabled(context)) {
                    heightPx -= ContextUtils.getNavigationBarSize(context)[1];
                }
            }
        } else {
            // 减去状态栏的高度
            if (isLandscape && DeviceFeatures.hasNotch() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                heightPx -= (StatusBarUtil2.getStatusBarHeight(context) * 2);
            }
        }
        return heightPx;
    }

    /**
     * Takes the second element of the real screen size and subtracts twice the status bar height
     * only in portrait, only when the navigation bar is not included, and only on notched devices
     * below Android O; e.g. 2400 - 2 * 90 = 2220.
     */
    private static int getAdjustedHeight(Context c, boolean includeNavigationBar) {
        final int[] screenSize = getRealScreenSize(c);
        int heightPx = screenSize[1];
        final boolean isPortrait = (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (!includeNavigationBar && isPortrait) {
            if (DeviceFeatures.hasNotch() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                heightPx -= (StatusBarUtil2.getStatusBarHeight(c) * 2);
            }
        }
        return heightPx;
    }

    /**
     * Inverse of dpToPxByDensity with the same system-wide density and half-up rounding; e.g. 44
     * px at 2.75 gives 16.0 + 0.5, which truncates to 16.
     */
    public static int pxToDp(float pxVal) {
        return (int) (pxVal / density + 0.5f);
    }

    /**
     * The result depends only on whether getActiveNetworkInfo returns non-null; the system service
     * is looked up by a decrypted name.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics2(context).widthPixels;
    }

    /**
     * Starts from the metrics height and adds the navigation bar dimension resource only when
     * DeviceFeatures reports full-screen gesture support and the global setting behind
     * isGlobalSettingEnabled is nonzero.
     */
    public static int getScreenHeight(Context context) {
        int normalHeight = getDisplayMetrics2(context).heightPixels;
        if (DeviceFeatures.hasFullScreenGestureSupport()) {
            if (isGlobalSettingEnabled(context)) {
                normalHeight += getNavigationBarResourceHeight(context);
            }
        }
        return normalHeight;
    }

    public static int getViewAvailableHeight(View view) {
        return getAvailableHeight(view.getContext(), ContextUtils.isNavigationBarShown(view));
    }

    /**
     * Returns a new two-element array from computeScreenSize, width at index 0 and height at index
     * 1.
     */
    public static int[] getRealScreenSize(Context context) {
        return computeScreenSize(context);
    }

    /**
     * Each stage replaces the previous values only if it completes: first getMetrics, then two
     * reflective no-argument getters on Display, then getRealSize on API 17 and later.
     */
    private static int[] computeScreenSize(Context context) {
        final int[] sz = new int[2];
        final Display display = ((WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        // getMetrics gives the application display size, which can be smaller than the full panel;
        // it is the fallback when the later stages fail.
        display.getMetrics(dm);
        int w = dm.widthPixels, h = dm.heightPixels;

        // Overwrite with the raw size where the hidden getters are available
        try {
            // If this getter succeeds but the next one throws, w keeps the reflected value while h
            // keeps the metrics value.
            w = ((Integer) Display.class.getMethod(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).invoke(display)).intValue();
            h = ((Integer) Display.class.getMethod(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).invoke(display)).intValue();

        } catch (final Exception ignored) {
        }

        // getRealSize fills size directly; the reflective call after it receives the same Point,
        // and if that call throws, the catch skips both assignments, leaving w and h from the
        // earlier stages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                final Point size = new Point();
                display.getRealSize(size);
                Display.class.getMethod(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                        Point.class).invoke(display, size);
                w = size.x;
                h = size.y;
            } catch (final Exception ignored) {
            }
        }
        sz[0] = w;
        sz[1] = h;
        return sz;
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations and FLAG_FULLSCREEN
     * hides the status bar; clearFullScreenFlags removes the same two flags.
     */
    public static void setFullScreenFlags(Activity activity) {
        final Window window = activity.getWindow();// 设置全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void clearFullScreenFlags(Activity activity) {
        final Window window = activity.getWindow();// 清除全屏
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * On full-screen gesture devices it resolves a dimension resource from decrypted name, type
     * and package; getIdentifier returns 0 when absent, leaving the result 0. Otherwise it
     * instantiates a class by decrypted name, parses one of its public field values as a resource
     * id and reads that dimension; any failure, including a non-numeric value, prints the trace
     * and returns 0.
     */
    public static int getSystemBarDimension(Context context) {
        int result = 0;
        if (DeviceFeatures.hasFullScreenGestureSupport()) {
            final int resourceIdName = context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            if (resourceIdName > 0) {
                result = context.getResources().getDimensionPixelSize(resourceIdName);
            }
        } else {
            // Fall back to a dimension id read reflectively from a framework class
            try {
                final Class<?> c = Class.forName(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                // newInstance requires an accessible no-argument constructor; field.get ignores
                // the object when the field is static.
                final Object obj = c.newInstance();
                final Field field = c.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                final int x = Integer.parseInt(field.get(obj).toString());
                if (x > 0) {
                    result = context.getResources().getDimensionPixelSize(x);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * scaledDensity is density multiplied by the user's font scale, so sp conversions follow the
     * font size setting.
     */
    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Takes the first entry of the locale list on Android N and later and the single locale field
     * before that, then compares its country code case-insensitively with a decrypted code.
     */
    public static boolean isTargetCountry(Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        if (locale.getCountry().equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}))) {
            return true;
        }
        return false;
    }

    /**
     * A non-activity context has no window to inspect, so it counts as not full screen and returns
     * true.
     */
    public static boolean isNotFullScreen(Context context) {
        if (context instanceof Activity) {
            return (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        return true;
    }

    /**
     * Masks the window flags so other set bits do not affect the comparison.
     */
    public static boolean isFullScreen(Activity activity) {
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return true;
        }
        return false;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns -1 rather than 0 when the identifier is not found, letting getNavigationBarHeight
     * tell a missing resource apart and fall back.
     */
    private static int getNavigationBarResourceHeight(Context context) {
        int result = -1;
        final int resourceIdName = context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        if (resourceIdName > 0) {
            result = context.getResources().getDimensionPixelSize(resourceIdName);
        }
        return result;
    }

    /**
     * Only devices with neither a permanent menu key nor a back key get a nonzero height; others
     * return 0.
     */
    public static int getNavigationBarHeight(Context context) {
        if (hasNoHardwareKeys(context)) { // 没有硬件按键
            // 获取底部导航栏高度
            int result = getNavigationBarResourceHeight(context);
            if (result < 0) {
                // Fallback takes the gap between the real height and getScreenHeight, e.g. 2400 -
                // 2280 = 120.
                result = getRealScreenSize(context)[1] - getScreenHeight(context);
            }
            return result;
        }
        return 0;
    }

    /**
     * Uses the context's density rather than the system-wide field; e.g. 10 dp at 3.0 gives 30.0 +
     * 0.5, which truncates to 30.
     */
    public static int dpToPixels(Context context, int dpVal) {
        // 获取屏幕密度
        final float scale = getDensity(context);
        // 比例转换为高度
        final int height = (int) (dpVal * scale + 0.5);
        return height;
    }

    public static int pxToDpWithContext(Context context, int pxVal) {
        final float scale = getDensity(context);
        return (int) (pxVal / scale + 0.5);
    }

    /**
     * deviceHasKey checks the device's key character maps for a back key; either key alone makes
     * the result false.
     */
    public static boolean hasNoHardwareKeys(Context context) {
        boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasPermanentMenuKey && !hasBackKey;
    }

    /**
     * By API level: below 11 always true, 11 through 13 always false, 14 and later asks
     * ViewConfiguration.
     */
    public static boolean hasPermanentMenuKey(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        return sdkInt < 11 ? true : sdkInt >= 14 ? ViewConfiguration.get(context).hasPermanentMenuKey() : false;
    }

    public static boolean isSecureSettingEnabled(Context context) {
        // An absent setting reads as the default 0, so it counts as not enabled.
        return Settings.Secure.getInt(context.getContentResolver(), secureSettingNameA, 0) != 0;
    }

    public static boolean isSecureSettingDisabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), secureSettingNameB, 0) == 0;
    }

    /**
     * The reflective flag must be true first; then, when DeviceFeatures requires a navigation
     * setting check, the secure setting decides, otherwise the answer is true.
     */
    public static boolean isImmersiveEnabled(Context context) {
        if (!checkReflectionFlag()) {
            return false;
        }
        if (DeviceFeatures.requiresNavigationSettingCheck()) {
            return isSecureSettingEnabled(context);
        }
        return true;
    }

    /**
     * e.g. 14 sp at scaled density 3.3 gives 46.2 + 0.5, which truncates to 46.
     */
    public static int spToPx(Context context, int spVal) {
        final float scale = getScaledDensity(context);
        return (int) (spVal * scale + 0.5);
    }

    /**
     * Settings.Global exists from API 17, matching the TargetApi level; an absent setting reads as
     * 0 and so counts as disabled.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isGlobalSettingDisabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                globalSettingNameA, 0) == 0;
    }

    /**
     * An absent setting reads as 0, giving false.
     */
    public static boolean isGlobalSettingEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                globalSettingNameB, 0) != 0;
    }

    /**
     * An unknown package makes getPackageInfo throw NameNotFoundException, which is caught and
     * mapped to false; flags 0 asks for no extra package details.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * The PackageManager from the first caller's context fixes the cached answer; once
     * featureCache is set, later calls never read their context.
     */
    public static final boolean hasSystemFeatureCached(Context context) {
        if (featureCache == null) {
            final PackageManager packageManager = context.getPackageManager();
            final boolean hasPrimaryFeature = packageManager.hasSystemFeature(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            final boolean hasAlternateFeature = packageManager.hasSystemFeature(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            // Either of the two decrypted feature names is enough for true.
            featureCache = hasPrimaryFeature || hasAlternateFeature;
        }
        return featureCache;
    }

    /**
     * Calling equals on the decrypted value means a null storage state simply yields false.
     */
    public static boolean isExternalStorageInExpectedState() {
        final String state = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        return state.equals(Environment.getExternalStorageState());
    }

    /**
     * Chooses the locale as isTargetCountry does, then joins language and country with a decrypted
     * separator; a locale without a country contributes an empty country part.
     */
    public static String getLocaleTag(Context context) {
        final Configuration configuration = context.getResources().getConfiguration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale.getLanguage()
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + locale.getCountry();
    }

}
