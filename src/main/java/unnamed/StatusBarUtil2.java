/*
 * Controls how the status bar looks across Android versions and vendor ROMs: its colour and
 * translucency, dark or light icons, the display cutout layout, and its height.
 * detectStatusBarMode tries two vendor reflection paths and then the Android M system UI flag. It
 * stores the first path that succeeds in the static currentMode, which applyDefaultStatusBar and
 * later detect calls reuse. On most paths setStatusBarColor replaces the decor view's system UI
 * visibility, so it has to run before the dark-icon call, not after it. All state is static and
 * shared by every activity, and the height is computed once and cached.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil2 {
    private static final int MODE_ANDROID_M = 3;
    /**
     * Null until a lookup in getStatusBarHeightResId succeeds; a failed lookup leaves it null, so
     * the next call searches again.
     */
    private static Integer cachedStatusBarHeightResId = null;
    /**
     * Set by detectStatusBarMode and shared by all activities; it stays MODE_NONE (0) until a
     * probe succeeds.
     */
    private static int currentMode;
    private static final int DEFAULT_HEIGHT_DP = 25;
    private static final int MODE_FLYME = 1;
    private static final int MODE_MIUI = 2;
    private static final int MODE_NONE = 0;
    /**
     * -1 means not computed yet; getStatusBarHeight fills it once, and a computed 0 is kept, not
     * retried.
     */
    private static int statusBarHeight = -1;
    /**
     * -1 means unset; initStatusBarHeight reads it only when no positive height was found.
     */
    public static float statusBarAlpha = -1;
    public static float navigationBarAlpha = -1;

    public static boolean applyDefaultStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Switches back to light-coloured icons through whichever path detectStatusBarMode picked;
        // with no mode picked there is nothing to undo, so it reports success.
        int good = currentMode;
        if (good == MODE_NONE) {
            return true;
        }
        if (good == MODE_FLYME) {
            return setMeizuLightStatusBar(activity.getWindow(), false);
        }
        if (good == MODE_MIUI) {
            return setMiuiLightStatusBar(activity.getWindow(), false);
        }
        if (good == MODE_ANDROID_M) {
            return setAndroidMLightStatusBar(activity.getWindow(), false);
        }

        return true;
    }

    public static boolean isFullScreen(Activity activity) {
        boolean bl = false;
        try {
            // Any exception, including one from a null activity or window, is logged and the
            // activity is treated as not full screen.
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                bl = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bl;
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTranslucentStatusBar(activity.getWindow());
    }

    public static void setStatusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
    }

    private static boolean isKnownRom() {
        // Flyme-like ROMs count as known only below Android M; the named vendor checks count on
        // any version.
        if (DeviceFeatures.isFlymeLike() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (DeviceFeatures.isMiui() || DeviceFeatures.isFlyme() || DeviceFeatures.isOppo() || DeviceFeatures.isVivo()) {
            return true;
        }
        return false;
    }

    // Keeps only those layout flags that the decor view already has set.
    @TargetApi(Build.VERSION_CODES.M)
    private static int buildSystemUiFlags(Window windows, int result) {
        // For example, with darkMode true and HIDE_NAVIGATION already on the decor view, the
        // result is LIGHT_STATUS_BAR | HIDE_NAVIGATION; flags the decor view lacks are left out.
        result = withUiFlag(windows, result, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        result = withUiFlag(windows, result, View.SYSTEM_UI_FLAG_FULLSCREEN);
        result = withUiFlag(windows, result, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        result = withUiFlag(windows, result, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        result = withUiFlag(windows, result, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        return withUiFlag(windows, result, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Window windows, @ColorInt int statusColor) {
        // From Android O on this check passes even on devices DeviceFeatures blocks.
        if (!isImmersiveSupported()) {
            return;
        }
        if (ContextUtils.shouldApplyCutout()) {
            applyCutoutWhenAttached(windows);
        }
        // On Huawei, and on Samsung below M, only the translucent flag is set and statusColor is
        // ignored.
        if (DeviceFeatures.isHuawei() || (DeviceFeatures.isSamsung() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            windows.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setSystemUiVisibility replaces the whole mask, so a light status bar flag set
            // earlier is dropped here.
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            windows.getDecorView().setSystemUiVisibility(visibility);

            // Both branches set the same window flags and differ only in colour, so statusColor is
            // used only below M or when isPureAndroid is false; between KitKat and Lollipop
            // nothing changes outside the Huawei/Samsung case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isPureAndroid()) {
                windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                windows.setStatusBarColor(Color.TRANSPARENT);
            } else {
                windows.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                windows.setStatusBarColor(statusColor);

            }
        }
    }

    public static void setTranslucentStatusBar(Window windows) {
        final int deep = 64;
        // Alpha 64 of 255 over black gives 0x40000000, about 25 percent opacity.
        int color = (deep << 24) | 0x000000;
        setStatusBarColor(windows, color);
    }

    public static boolean detectStatusBarMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (DeviceFeatures.isDisabledDevice()) {
            return false;
        }

        // Once a mode is known, later calls skip probing and reapply dark icons through that mode.
        if (currentMode != MODE_NONE) {
            return applyModeStatusBar(activity, currentMode);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Probes run in the order Meizu, MIUI, Android M, and the first success is stored.
            if (isKnownRom()) {
                if (setMeizuLightStatusBar(activity.getWindow(), true)) {
                    currentMode = MODE_FLYME;
                    return true;
                }
            }
            if (setMiuiLightStatusBar(activity.getWindow(), true)) {
                currentMode = MODE_MIUI;
                return true;
            }
            // setAndroidMLightStatusBar always returns true, so on M and later detection succeeds
            // at this step at the latest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setAndroidMLightStatusBar(activity.getWindow(), true);
                currentMode = MODE_ANDROID_M;
                return true;
            }
        }
        return false;
    }

    public static boolean setMiuiLightStatusBar(Window windows, boolean darkMode) {
        boolean result = false;
        if (windows != null) {
            // The standard flags are applied first and stay applied even if the reflection below
            // fails.
            setAndroidMLightStatusBar(windows, darkMode);
            try {
                WindowManager.LayoutParams layoutParams = windows.getAttributes();

                // Vendor-specific flag constant and flag holder on the layout params, read by reflection.
                Field field = WindowManager.LayoutParams.class.getDeclaredField(StringDecryptor
                        .decrypt(new byte[]{}, new byte[]{}));
                Field field1 = WindowManager.LayoutParams.class.getDeclaredField(StringDecryptor
                        .decrypt(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                field1.setAccessible(true);
                // The flag constant is static, so it is read with a null receiver; the holder
                // field is read from this window's parameters.
                int darkModeFlag = field.getInt(null);
                int existingFlags = field1.getInt(layoutParams);
                // Setting ORs the bit in and clearing masks it out, e.g. holder 0b0001 with flag
                // 0b0100 becomes 0b0101, then back to 0b0001.
                if (darkMode) {
                    existingFlags |= darkModeFlag;
                } else {
                    existingFlags &= ~darkModeFlag;
                }
                field1.setInt(layoutParams, existingFlags);
                // The changed parameters take effect only once they are passed back through
                // setAttributes.
                windows.setAttributes(layoutParams);

                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static Integer getStatusBarHeightResId(Context context) {
        if (cachedStatusBarHeightResId != null) {
            return cachedStatusBarHeightResId;
        }
        String[] systemSharedLibraryNames = context.getPackageManager().getSystemSharedLibraryNames();
        String resId = null;
        // Every library name is checked, and a later match overwrites an earlier one, so the last
        // matching library decides the field name.
        for (String libName : systemSharedLibraryNames) {
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(libName)) {
                resId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else if (libName.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                resId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        }
        if (resId != null) {
            try {
                // The name refers to a public int field of View, and its static value is what gets
                // cached.
                Field field = View.class.getField(resId);
                if (field != null && field.getType() == Integer.TYPE) {
                    cachedStatusBarHeightResId = field.getInt(null);
                }
            } catch (Exception e) {
            }
        }
        return cachedStatusBarHeightResId;
    }

    /**
     * Adds flag only if every bit of it is set in the decor view's current visibility; e.g.
     * visibility 0x0404 with flag 0x0400 adds it, but flag 0x0500 would not be added.
     */
    public static int withUiFlag(Window windows, int result, int flag) {
        int uiOptions = windows.getDecorView().getSystemUiVisibility();
        int safeFlag = uiOptions & flag;
        if (safeFlag == flag) {
            result |= flag;
        }
        return result;
    }

    public static void applyShortEdgesCutoutMode(Window windows, View view) {
        setShortEdgesCutoutMode(windows, view);
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        setStatusBarColor(activity.getWindow(), statusColor);
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void setShortEdgesCutoutMode(Window windows, View view) {
        // Root insets are null until the view is attached, which is why applyCutoutWhenAttached
        // defers this call; without a cutout nothing changes.
        if (view.getRootWindowInsets() == null || view.getRootWindowInsets().getDisplayCutout() == null) {
            return;
        }
        WindowManager.LayoutParams params = windows.getAttributes();
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        windows.setAttributes(params);
    }

    private static boolean isImmersiveSupported() {
        // Below KitKat this is false; from O on it is true whatever the block list says.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !DeviceFeatures.isImmersiveBlocked()) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private static void initStatusBarHeight(Context context) {
        Class<?> clazz = null;
        Object object = null;
        Field field = null;
        try {
            // Reads the status bar height resource id from a dimension class by reflection.
            clazz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The field is read from a new instance, so the class needs an accessible no-argument
            // constructor; any failure is logged and leaves field or object null.
            object = clazz.newInstance();

            // When DeviceFeatures.isSpecialRom is true, an alternate field is tried first, with
            // the common field as fallback.
            if (DeviceFeatures.isSpecialRom()) {
                try {
                    field = clazz.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (field == null) {
                field = clazz.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (field != null && object != null) {
            try {
                // The field's value is parsed as a resource id and resolved to pixels with the
                // context's resources.
                String heightStr = field.get(object).toString();
                int height = Integer.parseInt(heightStr);
                statusBarHeight = context.getResources().getDimensionPixelSize(height);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // With a notch, a height above 25 dp becomes 0; otherwise a non-positive height falls back
        // to 25 dp in pixels, or to statusBarAlpha times 25 rounded, e.g. 2.0 gives (int) 50.5 =
        // 50.
        if (DeviceFeatures.hasNotchCutout(context)
                && statusBarHeight > DisplayUtils.dpToPixels(context, StatusBarUtil2.DEFAULT_HEIGHT_DP)) {
            statusBarHeight = 0;
        } else if (statusBarHeight <= 0) {
            if (statusBarAlpha == -1) {
                statusBarHeight = DisplayUtils.dpToPixels(context, StatusBarUtil2.DEFAULT_HEIGHT_DP);
            } else {
                statusBarHeight = (int) (statusBarAlpha * StatusBarUtil2.DEFAULT_HEIGHT_DP + 0.5f);
            }
        }
    }

    private static boolean applyModeStatusBar(Activity activity, int mode) {
        // MODE_NONE and unknown values return false without touching the window.
        if (mode == MODE_FLYME) {
            return setMeizuLightStatusBar(activity.getWindow(), true);
        } else if (mode == MODE_MIUI) {
            return setMiuiLightStatusBar(activity.getWindow(), true);
        } else if (mode == MODE_ANDROID_M) {
            return setAndroidMLightStatusBar(activity.getWindow(), true);
        }
        return false;
    }

    public static boolean setMeizuLightStatusBar(Window windows, boolean darkMode) {
        boolean ret = false;
        if (windows != null) {
            try {
                // Vendor window class exposes a flag constant and a two-int flag setter.
                Class<?> clazzForName = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                Field declaredField = clazzForName.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // For a static field the object passed to getInt is ignored.
                int value = declaredField.getInt(clazzForName);

                Method method = windows.getClass().getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        Integer.TYPE, Integer.TYPE);
                // The first argument is the constant to set dark icons and 0 to clear them; the
                // second argument is always the constant.
                if (darkMode) {
                    method.invoke(windows, value, value);
                } else {
                    method.invoke(windows, 0, value);
                }
                // Reached only when the vendor class, field and method all exist; otherwise the
                // exception is swallowed and false is returned.
                ret = true;
            } catch (Exception e) {
            }
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void applyCutoutWhenAttached(Window windows) {
        View decorView = windows.getDecorView();
        if (decorView == null) {
            return;
        }
        // Cutout insets are known only once the decor view is attached, so an unattached view gets
        // a listener instead.
        if (ViewCompat.isAttachedToWindow(decorView)) {
            setShortEdgesCutoutMode(windows, decorView);
        } else {
            decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // The listener removes itself first, so it runs only on the first attach.
                    view.removeOnAttachStateChangeListener(this);
                    applyShortEdgesCutoutMode(windows, view);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean setAndroidMLightStatusBar(Window windows, boolean darkMode) {
        // Dark mode starts from LIGHT_STATUS_BAR and light mode from LAYOUT_STABLE, so the light
        // flag is dropped when the mask is replaced.
        int systemUiFlags = StatusBarUtil2.buildSystemUiFlags(windows, darkMode
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        windows.getDecorView().setSystemUiVisibility(systemUiFlags);
        // Flyme-like ROMs also get the vendor call, whose result is ignored; this method always
        // reports true.
        if (DeviceFeatures.isFlymeLike()) {
            setMeizuLightStatusBar(windows, darkMode);
        }
        return true;
    }

    public static void setNavigationBarAlpha(float alpha) {
        navigationBarAlpha = alpha;
    }

    public static int getStatusBarHeight(Context context) {
        // Computed lazily on the first call, the only time the context is used.
        if (statusBarHeight == -1) {
            initStatusBarHeight(context);
        }
        return statusBarHeight;
    }


    public static boolean isPureAndroid() {
        // True unless DeviceFeatures reports the device as blacklisted or disabled.
        return (!DeviceFeatures.isBlacklisted() && !DeviceFeatures.isDisabledDevice());
    }

}
