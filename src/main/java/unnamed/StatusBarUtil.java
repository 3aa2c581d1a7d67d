/*
 * Sets the status bar color and switches between light and dark status-bar content on an Activity.
 * It uses members found by reflection in the static block, and falls back to window layout fields
 * and decor-view system UI flags when they are absent. Each of the four reflected statics may stay
 * null or 0 if lookup fails, and every use checks or tolerates that. setStatusBarColor is the main
 * entry: it prefers the reflected color method. Otherwise it judges the color's darkness and
 * routes through applyDarkMode, setWindowStatusBarColor or setLightStatusBar.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtil {
    /**
     * Null when the lookup fails, which makes applyDarkMode use the window fallback instead.
     */
    private static Method darkTextMethod;

    /**
     * Checked for null before each use. Its presence also decides which path setStatusBarColor
     * takes.
     */
    private static Field extraFlagsField;

    private static Method statusBarColorMethod;

    /**
     * Stays 0 if the lookup fails. setDecorLightFlag then leaves visibility unchanged, since x | 0
     * and x & ~0 both equal x.
     */
    private static int lightStatusBarFlag;

    // Resolved by reflection; any of these may be missing on a given device.
    static {
        try {
            statusBarColorMethod = Activity.class.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Class[] {
                      int.class });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            darkTextMethod = Activity.class.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Class[] {
                      boolean.class });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            extraFlagsField = WindowManager.LayoutParams.class.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            lightStatusBarFlag = View.class.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
            ).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setLightStatusBar(Activity activity, boolean statusBar) {
        applyDarkMode(activity, statusBar, true);
    }

    public static boolean isColorDark(int color, int darkLevel) {
        return (getColorLuminance(color) < darkLevel);
    }

    /**
     * The reflected method always wins. The window-flag path runs only when fallback is true, so a
     * false fallback with no method does nothing.
     */
    private static void applyDarkMode(Activity activity, boolean isDark, boolean fallback) {
        if (darkTextMethod != null) {
            try {
                darkTextMethod.invoke(activity, new Object[] { Boolean.valueOf(isDark) });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (fallback) {
            setWindowLightStatus(activity.getWindow(), isDark);
        }
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor) {
        if (statusBarColorMethod != null) {
            try {
                statusBarColorMethod.invoke(activity, new Object[] { Integer.valueOf(statusBarColor) });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // Threshold 50 on the 0..255 luminance scale: black (0) counts as dark, while pure red
            // (75) and white (255) do not.
            boolean isDark = isColorDark(statusBarColor, 50);
            if (extraFlagsField != null) {
                // Passing isDark as the fallback flag means the window fallback runs only for dark
                // colors.
                applyDarkMode(activity, isDark, isDark);
                setWindowStatusBarColor(activity.getWindow(), statusBarColor);
            } else {
                setLightStatusBar(activity, isDark);
            }
        }
    }

    public static void setWindowLightStatus(Window window, boolean isLight) {
        // Below API 23 it toggles a LayoutParams bit by name through changeFlagBit. From API 23 it
        // uses the decor view's visibility flag and resets the extra field to 0.
        if (Build.VERSION.SDK_INT < 23) {
            changeFlagBit(window.getAttributes(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isLight);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setDecorLightFlag(decorView, isLight);
                setExtraFlags(window, 0);
            }
        }
    }

    /**
     * Writes and pushes attributes back only when the stored value differs, which avoids needless
     * window updates.
     */
    private static void setExtraFlags(Window window, int colorValue) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (extraFlagsField != null) {
            try {
                int extraFlags = extraFlagsField.getInt(attributes);
                if (extraFlags != colorValue) {
                    extraFlagsField.set(attributes, Integer.valueOf(colorValue));
                    window.setAttributes(attributes);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setWindowStatusBarColor(Window window, int color) {
        try {
            setExtraFlags(window, color);
            // On API 23 and above the light flag is forced on regardless of the color. Any
            // exception is caught and printed.
            if (Build.VERSION.SDK_INT > 22)
                setDecorLightFlag(window.getDecorView(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the named flag's value and the layout flags field by reflection, then sets or clears
     * that bit. Returns true only when the flags changed, and false on no change or any exception.
     */
    private static boolean changeFlagBit(WindowManager.LayoutParams attributes, String flagName, boolean isEnabled) {
        try {
            Field flagField = attributes.getClass().getDeclaredField(flagName);
            flagField.setAccessible(true);
            int flag = flagField.getInt(attributes);
            Field layoutFlagsField = attributes.getClass().getDeclaredField(StringDecryptor.decrypt(new byte[]{}, new byte[]{})
            );
            layoutFlagsField.setAccessible(true);
            int currentFlags = layoutFlagsField.getInt(attributes);
            // XOR with 0xFFFFFFFF is the bitwise complement. With current 0x10 and flag 0x4,
            // enabling gives 0x14. With current 0x10 and flag 0x10, disabling gives 0.
            int newFlags = isEnabled ? (currentFlags | flag) : (currentFlags & (flag ^ 0xFFFFFFFF));
            if (currentFlags != newFlags) {
                layoutFlagsField.setInt(attributes, newFlags);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void setDecorLightFlag(View decorView, boolean isLight) {
        int visibility = decorView.getSystemUiVisibility();
        // Same set-or-clear rule as changeFlagBit, applied to the decor view's visibility bits.
        int newVisibility = isLight ? (visibility | lightStatusBarFlag) : (visibility & (lightStatusBarFlag ^ 0xFFFFFFFF));
        if (visibility != newVisibility)
            decorView.setSystemUiVisibility(newVisibility);
    }

    // Weighted RGB brightness in the range 0..255.
    public static int getColorLuminance(int color) {
        // The masks drop the alpha byte, so translucency does not affect the result.
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0xFF00) >> 8;
        int blue = color & 0xFF;
        // The weights sum to 128, so shifting right by 7 divides by 128. White gives 255·128 >> 7
        // = 255.
        return red * 38 + green * 75 + blue * 15 >> 7;
    }
}
