package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * ROM and device checks used by DeviceUtils, StatusBarUtil2 and DisplayUtils. Checks whose name says
 * the maker look at Build.MANUFACTURER/Build.BRAND; the opaque ones answer false.
 */
public class DeviceFeatures {

    // Opaque maker check: not derivable from the name.
    public static boolean isFirstVendorRom() {
        return false;
    }

    // Opaque maker check: not derivable from the name.
    public static boolean isSecondVendorRom() {
        return false;
    }

    // Opaque maker check: not derivable from the name.
    public static boolean isThirdVendorRom() {
        return false;
    }

    // Opaque maker check: not derivable from the name.
    public static boolean isFourthVendorRom() {
        return false;
    }

    // Opaque maker check: not derivable from the name.
    public static boolean isFifthVendorRom() {
        return false;
    }

    // Opaque ROM category: not derivable from the name.
    public static boolean isCategoryTwoRom() {
        return false;
    }

    // Opaque ROM category: not derivable from the name.
    public static boolean isCategoryThreeRom() {
        return false;
    }

    public static boolean isHuawei() {
        return isMaker("huawei") || isMaker("honor");
    }

    public static boolean isMiui() {
        return isMaker("xiaomi") || isMaker("redmi");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isSamsung() {
        return isMaker("samsung");
    }

    public static boolean isFlyme() {
        return isMaker("meizu");
    }

    public static boolean isFlymeLike() {
        return isFlyme();
    }

    // Opaque device lists and ROM traits: not derivable from the names.
    public static boolean isSpecialRom() {
        return false;
    }

    public static boolean isBlacklisted() {
        return false;
    }

    public static boolean isDisabledDevice() {
        return false;
    }

    public static boolean isImmersiveBlocked() {
        return false;
    }

    public static boolean hasNotch() {
        return false;
    }

    public static boolean hasNotchCutout(Context context) {
        return false;
    }

    public static boolean hasLandscapeNavigationBar() {
        return false;
    }

    public static boolean hasFullScreenGestureSupport() {
        return false;
    }

    public static boolean requiresNavigationSettingCheck() {
        return false;
    }

    private static boolean isMaker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
