/*
 * Static helpers that query Android system services for connectivity, telephony, display,
 * clipboard and settings state. Each service name, format string and default text comes from
 * StringDecryptor.decrypt at call time. Two results are cached in static fields, the device id and
 * the status-bar height, so later calls skip the service or reflection lookup. Most lookups catch
 * exceptions and return an empty or default value instead of failing. Vendor ROM checks are
 * delegated to DeviceFeatures.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtils {
    /**
     * -1 means "not yet computed". getStatusBarHeight overwrites it with the real pixel size after
     * its first successful lookup.
     */
    private static int cachedStatusBarHeight=-1;
    private static String defaultText="";
    /**
     * Level values run from 1 to 6, but getNetworkCategory only ever returns 1, 2 or 3.
     */
    public static final int NETWORK_LEVEL_1 = 1;
    public static final int NETWORK_LEVEL_2 = 2;
    public static final int NETWORK_LEVEL_3 = 3;
    public static final int NETWORK_LEVEL_4 = 4;
    public static final int NETWORK_LEVEL_5 = 5;
    public static final int NETWORK_LEVEL_6 = 6;
    /**
     * Stays null until getDeviceId reads an id with the permission granted. While it is null, each
     * call retries the lookup.
     */
    private static String cachedDeviceId;

    /**
     * True when any of the seven DeviceFeatures checks matches. Evaluation stops at the first
     * match.
     */
    public static boolean isCustomRom() {
        if (DeviceFeatures.isFirstVendorRom() || DeviceFeatures.isSecondVendorRom() || DeviceFeatures.isThirdVendorRom() || DeviceFeatures.isCategoryThreeRom() || DeviceFeatures.isFourthVendorRom() || DeviceFeatures.isFifthVendorRom() || DeviceFeatures.isCategoryTwoRom()) {
            return true;
        }
        return false;
    }

    /**
     * Category two wins, so a ROM matching both the category-two and category-three checks yields
     * 2. Anything else yields 1.
     */
    public static int getNetworkCategory() {
        if (DeviceFeatures.isCategoryTwoRom()) {
            return 2;
        }
        if (DeviceFeatures.isCategoryThreeRom()) {
            return 3;
        }
        return 1;
    }

    /**
     * True only when a ConnectivityManager exists and its active network reports connected. A null
     * context gives false. Only NoSuchFieldError is caught, so any other runtime exception reaches
     * the caller.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager systemService = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (systemService != null) {
                    NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                    if (!(activeNetworkInfo == null || !activeNetworkInfo.isConnected())) {
                        connected = true;
                    }
                }
            } catch (java.lang.NoSuchFieldError error) {
                error.printStackTrace();
            }
        }
        return connected;
    }


    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI, so a connected mobile or other network still gives
     * false. Any exception is printed and also gives false.
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            try {
                ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (systemService != null) {
                    NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * On API 29 or later, or when AdSwitchManager restricts device ids, returns an empty string
     * and leaves the cache untouched. Otherwise a cached id is reused. A first lookup needs both
     * the TelephonyManager and a granted permission (a checkSelfPermission result of 0 means
     * granted). If either is missing, the result can still be null.
     */
    public static String getDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= 29 || AdSwitchManager.getInstance().isDeviceIdRestricted()) {
            return "";
        }
        String cached = cachedDeviceId;
        if (cached != null) {
            return cached;
        }
        TelephonyManager systemService = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (systemService != null && ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{})) == 0) {
            cachedDeviceId = systemService.getDeviceId();
        }
        return cachedDeviceId;
    }

    /**
     * Builds a formatted language/country string. It first tries the locale language plus the SIM
     * country ISO. If that lookup gives nothing or throws, it uses the locale's own language and
     * country. Both parts are lowercased before formatting, and a final null check substitutes
     * another decrypted default.
     */
    public static String getCountryCode(Context context) {
        Locale locale = Locale.getDefault();
        String simCountryIso = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                simCountryIso = telephonyManager.getSimCountryIso();
                if (!(simCountryIso == null || simCountryIso.equals(""))) {
                    simCountryIso = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{locale.getLanguage().toLowerCase(), simCountryIso.toLowerCase()});
                }
            }
        } catch (Throwable error) {
        }
        if (simCountryIso == null || simCountryIso.equals("")) {
            simCountryIso = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()});
        }
        return simCountryIso == null ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : simCountryIso;
    }

    /**
     * The false argument selects the standard (non-daylight) name, and 0 is TimeZone.SHORT, so the
     * result is a short form rather than the long display name.
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, 0);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    // Looks up the dimension id by reflection and caches its pixel size.
    public static int getStatusBarHeight(Context context) {
        int identifier;
        int cached = cachedStatusBarHeight;
        if (cached != -1) {
            return cached;
        }
        try {
            Class<?> cls = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // An instance is created because the field is read through get(newInstance); its
            // string form is then parsed as the resource id.
            Object newInstance = cls.newInstance();
            identifier = Integer.parseInt(cls.getField(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).get(newInstance).toString());
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } catch (Exception e) {
            // On failure the cache stays -1, so the next call retries, and Math.max below turns
            // the -1 into 0.
            e.printStackTrace();
        }
        return Math.max(cachedStatusBarHeight, 0);
    }

    /**
     * Returns 0 when the decrypted resource name is not found, since getIdentifier returns 0 then.
     * Otherwise it resolves the identifier again with the same arguments and returns its size in
     * pixels.
     */
    public static int getDimensionByName(Context context) {
        int identifier = context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (identifier != 0) {
            return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
        return 0;
    }

    public static String getChannel(Context context) {
        // The channel comes from the app info provider of the ComponentManager singleton, not from
        // the given context.
        return ComponentManager.Companion.getInstance().getAppInfoProvider().getChannel();
    }

    /**
     * Maps the active network to a label. Type 1 (Wi-Fi) gets one label. Type 0 (mobile) is split
     * by subtype into two groups plus a default. Any other type gets a fourth label. No active
     * network returns an empty string, and an exception such as a null service also leaves it
     * empty.
     */
    public static String getNetworkTypeName(Context context) {
        String typeName = "";
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "";
            }
            if (activeNetworkInfo.getType() == 1) {
                typeName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else if (activeNetworkInfo.getType() == 0) {
                // Subtypes outside both listed groups take the default label; for example, 13
                // (LTE) lands there.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        typeName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                        typeName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                    default:
                        typeName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                }
            } else {
                typeName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeName;
    }

    public static String getSimOperator2(Context context) {
        // This decrypted default is returned when the context is null or the TelephonyManager call
        // throws; otherwise the SIM operator string is returned as reported.
        String decrypt = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                decrypt = ((TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getSimOperator();
            } catch (Throwable error) {
            }
        }
        return decrypt;
    }

    /**
     * Returns the SIM country ISO, lowercased. A null service, an exception or an empty value
     * falls back to the default locale's country, also lowercased.
     */
    public static String getSimCountry(Context context) {
        String simCountryIso;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            simCountryIso = telephonyManager != null ? telephonyManager.getSimCountryIso().toLowerCase() : null;
        } catch (Throwable error) {
            simCountryIso = null;
        }
        return (simCountryIso == null || simCountryIso.equals("")) ? Locale.getDefault().getCountry().toLowerCase() : simCountryIso;
    }

    /**
     * Asks only on API 23 or later, and only while the checked permission is not granted (a result
     * other than 0). The request code is 0.
     */
    public static void requestPermission(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecryptor.decrypt(new byte[]{}, new byte[]{})) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 0);
        }
    }

    /**
     * Joins the width and the height in pixels around a decrypted separator, width first. For
     * example, 1080 and 2340 give 1080, then the separator, then 2340.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        return widthPixels + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + heightPixels;
    }

    // Reads a system property by reflection, falling back to the default value.
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The method is invoked with the class object as receiver, which is ignored for a
            // static method, and with key and default as arguments. Any reflection failure returns
            // defaultValue.
            return (String) cls.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, defaultValue});
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Display.getWidth reports the default display's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getDefaultDisplay().getWidth();
    }

    /**
     * Runs only on API 19 or later. It sets the existing layout params' height to the status-bar
     * height, which is 0 if unknown. It does nothing when the view has no layout params yet.
     */
    public static void setViewHeightToStatusBar(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context);
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns null if the service lookup or the read throws. The text is read through the older
     * ClipboardManager.getText.
     */
    public static CharSequence getClipboardText(Context context) {
        CharSequence charSequence;
        try {
            charSequence = ((ClipboardManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getText();
        } catch (Exception e) {
            e.printStackTrace();
            charSequence = null;
        }
        return charSequence;
    }

    /**
     * Unlike getClipboardText, this catches nothing, so a failing service lookup propagates to the
     * caller.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        clipboardManager.setText(text);
    }

    /**
     * The setting is read with 0 as the default, so a missing setting counts as disabled.
     */
    public static boolean isDevSettingEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    /**
     * Same rule as the developer setting: a missing ADB_ENABLED value counts as off.
     */
    public static boolean isUsbDebugEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }
}
