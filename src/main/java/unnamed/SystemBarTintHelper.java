package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Class to manage status and navigation bar tint effects when using KitKat translucent system
 * UI modes.
 */
public class SystemBarTintHelper {
    public final static int scrimColor = 0x99000000;

    private final SystemBarConfig config;

    private boolean navBarEnabled;
    private boolean statusBarEnabled;
    private View navBar;
    private View statusBar;

    private static String navBarOverride;

    private boolean statusBarVisible;
    private boolean navBarVisible;

    static {
        // Obtained through reflection from a hidden static method; stays null on failure
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Method declaredMethod = Class.forName(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}))
                        .getDeclaredMethod(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), String.class);
                declaredMethod.setAccessible(true);
                navBarOverride = (String) declaredMethod.invoke(null,
                        StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            } catch (Throwable e) {
                navBarOverride = null;
            }
        }
    }

    @TargetApi(19)
    public SystemBarTintHelper(Activity activity) {
        // Get the decor view group to add the bar views
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        // Check KitKat specific attributes to determine if we're enabled
        if (Build.VERSION.SDK_INT >= 19) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                statusBarEnabled = a.getBoolean(0, false);
                navBarEnabled = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }

            // If we still haven't diverted the status or nav bar, check the global attributes
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                statusBarEnabled = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                navBarEnabled = true;
            }
        }

        config = new SystemBarConfig(activity, statusBarEnabled, navBarEnabled);
        // device might not have virtual navigation keys
        if (!config.hasNavBar()) {
            navBarEnabled = false;
        }

        // Inflate the status bar view if needed
        if (statusBarEnabled) {
            addStatusBar(activity, decorViewGroup);
        }

        // Inflate the nav bar view if needed
        if (navBarEnabled) {
            addNavBar(activity, decorViewGroup);
        }
    }

    private void addStatusBar(Context context, ViewGroup decorViewGroup) {
        // Create the status bar view and add it
        statusBar = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (navBarEnabled && !config.isNavigationAtBottom()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBar.setLayoutParams(params);
        statusBar.setBackgroundColor(scrimColor);
        statusBar.setVisibility(View.GONE);
        decorViewGroup.addView(statusBar);
    }

    public static String getNavBarOverride() {
        return navBarOverride;
    }

    private void addNavBar(Context context, ViewGroup decorViewGroup) {
        // Create the nav bar view
        navBar = new View(context);
        FrameLayout.LayoutParams params;
        if (config.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavBarWidth(), ViewGroup
                    .LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }

        navBar.setLayoutParams(params);
        navBar.setBackgroundColor(scrimColor);
        navBar.setVisibility(View.GONE);
        decorViewGroup.addView(navBar);
    }

    public void setStatusBarResource(int res) {
        if (statusBarEnabled) {
            statusBar.setBackgroundResource(res);
        }
    }

    /**
     * Applies alpha to the status bar color.
     *
     * @param alpha The new alpha, between 0 and 1.
     */
    @TargetApi(11)
    public void setStatusBarAlpha(float alpha) {
        if (statusBarEnabled) {
            if (Build.VERSION.SDK_INT >= 11)
                statusBar.setAlpha(alpha);
        }
    }

    /**
     * Sets both a drawable to both the status bar and nav bar,
     * in one call instead of two.
     *
     * @param drawable The new background
     */
    public void setBackgroundDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }

    /**
     * Set the status bar tint color.
     *
     * @param color The color used to tint the status bar.
     */
    public void setStatusBarColor(int color) {
        if (statusBarEnabled) {
            statusBar.setBackgroundColor(color);
        }
    }

    /**
     * Applies alpha to the navigation bar color.
     *
     * @param alpha The new alpha, between 0 and 1.
     */
    @TargetApi(11)
    public void setNavBarAlpha(float alpha) {
        if (navBarEnabled) {
            if (Build.VERSION.SDK_INT >= 11)
                navBar.setAlpha(alpha);
        }
    }

    /**
     * Applies alpha to both the status bar and navigation bar.
     *
     * @param alpha The new alpha, between 0 and 1.
     */
    public void setAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    /**
     * Gets the configuration values for the status bar and nav bar,
     * and other system properties used to apply alpha/tint.
     *
     * @return The configuration for the status and nav bars, and properties.
     */
    public SystemBarConfig getConfig() {
        return config;
    }

    /**
     * Set the navigation bar tint color.
     *
     * @param color The color used to tint the navigation bar.
     */
    public void setNavBarColor(int color) {
        if (navBarEnabled) {
            navBar.setBackgroundColor(color);
        }
    }

    /**
     * Manually set the visibility of the tinted status bar.
     *
     * @param visible Visible, or not visible?
     */
    public void setStatusBarVisible(boolean visible) {
        this.statusBarVisible = visible;
        if (statusBarEnabled) {
            statusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Determine if the tinted status bar is visible.
     *
     * @return Well, is it?
     */
    public boolean isStatusBarVisible() {
        return statusBarVisible;
    }

    /**
     * Set the status bar tint drawable.
     *
     * @param drawable The drawable used to tint the status bar.
     */
    public void setStatusBarDrawable(Drawable drawable) {
        if (statusBarEnabled) {
            statusBar.setBackgroundDrawable(drawable);
        }
    }

    public void setNavBarResource(int res) {
        if (navBarEnabled) {
            navBar.setBackgroundResource(res);
        }
    }

    /**
     * Set both the status and nav bar tint colors, the same as calling
     * {@link #setStatusBarColor} and {@link #setNavBarColor}.
     *
     * @param color The color used to tint both bars.
     */
    public void setBackgroundColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    /**
     * Determine if the tinted navigation bar is visible.
     *
     * @return Well, is it?
     */
    public boolean isNavBarVisible() {
        return navBarVisible;
    }

    /**
     * Manually set the visibility of the tinted navigation bar.
     *
     * @param visible Visible, or not visible?
     */
    public void setNavBarVisible(boolean visible) {
        this.navBarVisible = visible;
        if (navBarEnabled) {
            navBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackgroundResource(int res) {
        setStatusBarResource(res);
        setNavBarResource(res);
    }

    /**
     * Set the navigation bar tint drawable.
     *
     * @param drawable The drawable used to tint the navigation bar.
     */
    public void setNavBarDrawable(Drawable drawable) {
        if (navBarEnabled) {
            navBar.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Class which describes system bar sizing and other characteristics for the current
     * device configuration.
     */
    public static class SystemBarConfig {

        private static final String statusBarHeightRes = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        private static final String navBarHeightRes = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        private static final String navBarHeightLandRes = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        private static final String navBarWidthRes = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        private static final String navBarShowRes = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});

        private final float smallestWidthDp;

        private final boolean translucentStatus;
        private final boolean translucentNav;

        private final boolean hasNavBarFlag;
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final int navBarHeight;
        private final int navBarWidth;

        private final boolean portrait;

        /**
         * Create a new class based on the current orientation, relevant values, and
         * the translucent attributes as indicated in the window attributes or theme.
         *
         * @param activity              The activity associated with the window in which
         *                              the system bars appear.
         * @param translucentStatusBar  True if the theme indicates that the status
         *                              bar is intended to be translucent.
         * @param traslucentNavBar      True if the theme indicates that the nav
         *                              bar is intended to be translucent.
         */
        private SystemBarConfig(Activity activity, boolean translucentStatusBar,
                                boolean traslucentNavBar) {
            Resources res = activity.getResources();
            portrait = res.getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = computeSmallestWidthDp(activity);
            statusBarHeight = getDimensionByName(res,
                    StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            actionBarHeight = computeActionBarHeight(activity);
            navBarHeight = computeNavBarHeight(activity);
            navBarWidth = computeNavBarWidth(activity);
            hasNavBarFlag = navBarHeight > 0;
            translucentStatus = translucentStatusBar;
            translucentNav = traslucentNavBar;
        }

        @SuppressLint("NewApi")
        private float computeSmallestWidthDp(Activity activity) {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            Display d = activity.getWindowManager().getDefaultDisplay();
            if (Build.VERSION.SDK_INT >= 16) d.getRealMetrics(realDisplayMetrics);
            else d.getMetrics(realDisplayMetrics);
            float widthDp = realDisplayMetrics.widthPixels / realDisplayMetrics.density;
            float heightDp = realDisplayMetrics.heightPixels / realDisplayMetrics.density;
            return Math.min(widthDp, heightDp);
        }

        @TargetApi(14)
        private int computeActionBarHeight(Context context) {
            int result = 0;

            if (Build.VERSION.SDK_INT >= 14) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                result = TypedValue.complexToDimensionPixelSize(tv.data,
                        context.getResources().getDisplayMetrics());
            }
            return result;
        }

        @TargetApi(14)
        private int computeNavBarHeight(Context context) {
            Resources res = context.getResources();

            int result = 0;

            if (Build.VERSION.SDK_INT >= 14) {
                if (checkNavBarPresent(context)) {
                    result = getDimensionByName(res,
                            (portrait ? navBarHeightRes : navBarHeightLandRes));
                }
            }

            return result;
        }

        @TargetApi(14)
        private int computeNavBarWidth(Context context) {
            Resources res = context.getResources();

            int result = 0;

            if (Build.VERSION.SDK_INT >= 14) {
                if (checkNavBarPresent(context)) {
                    result = getDimensionByName(res,(navBarWidthRes));
                }
            }

            return result;
        }

        @TargetApi(14)
        private boolean checkNavBarPresent(Context context) {
            Resources res = context.getResources();
            int keyId = res.getIdentifier(navBarShowRes, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            if (keyId != 0) {
                boolean hasNav = res.getBoolean(keyId);
                if (StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        .equals(SystemBarTintHelper.getNavBarOverride())) {
                    hasNav = false;
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                        .equals(SystemBarTintHelper.getNavBarOverride())) {
                    hasNav = true;
                }
                return hasNav;
            } else {
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        private int getDimensionByName(Resources res, String key) {
            int resourceId = res.getIdentifier(key, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
        }

        /**
         * Should a navigation bar appear at the bottom of the screen in the current
         * device configuration? A navigation bar may appear on the right side of
         * the screen in certain configurations.
         *
         * @return True if navigation should appear at the bottom of the screen, False otherwise.
         */
        public boolean isNavigationAtBottom() {
            return (smallestWidthDp >= 600 || portrait);
        }

        /**
         * Get the height of the system status bar.
         *
         * @return The height of the status bar (in pixels).
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * Get the height of the action bar.
         *
         * @return The height of the action bar (in pixels).
         */
        public int getActionBarHeight() {
            return actionBarHeight;
        }

        /**
         * Does this device have a system navigation bar?
         *
         * @return True if this device uses soft key navigation, False otherwise.
         */
        public boolean hasNavBar() {
            return hasNavBarFlag;
        }

        /**
         * Get the height of the system navigation bar.
         *
         * @return The height of the navigation bar (in pixels). If the device does not have
         * soft navigation keys, this will always return 0.
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }

        /**
         * Get the width of the system navigation bar when it is placed vertically on the screen.
         *
         * @return The width of the navigation bar (in pixels). If the device does not have
         * soft navigation keys, this will always return 0.
         */
        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * Get the layout inset for any system UI that appears at the top of the screen.
         *
         * @param withActionBar True to include the height of the action bar, False otherwise.
         * @return The layout inset (in pixels).
         */
        public int getPixelInsetTop(boolean withActionBar) {
            return (translucentStatus ? statusBarHeight : 0) + (withActionBar ? actionBarHeight : 0);
        }

        /**
         * Get the layout inset for any system UI that appears at the bottom of the screen.
         *
         * @return The layout inset in pixels.
         */
        public int getPixelInsetBottom() {
            if (translucentNav && isNavigationAtBottom()) {
                return navBarHeight;
            } else {
                return 0;
            }
        }

        /**
         * Get the layout inset for any system UI that appears at the right of the screen.
         *
         * @return The layout inset in pixels.
         */
        public int getPixelInsetRight() {
            if (translucentNav && !isNavigationAtBottom()) {
                return navBarWidth;
            } else {
                return 0;
            }
        }
    }
}
