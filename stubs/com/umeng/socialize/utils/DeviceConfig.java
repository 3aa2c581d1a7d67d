// Stand-in for the Umeng device helper (not served by Maven Central): the device id is the ANDROID_ID; apps
// cannot read the MAC address, which Android reports as 02:00:00:00:00:00.
package com.umeng.socialize.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceConfig {
    private DeviceConfig() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
