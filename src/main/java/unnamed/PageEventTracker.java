/*
 * Sends page enter, exit and show events through SensorsDataAPI. Each public method builds the
 * shared base properties, adds the page entry and a fixed value under decoded keys, and hands the
 * object to track2, which records it under one event name. A JSONException is caught and ignored,
 * so a failed build sends nothing.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEventTracker {
    /**
     * Starts from EventTracker2's base properties and always adds one constant pair. The token and
     * trackValue are added only when goodConfig is non-null, so a null config gives a smaller
     * property set.
     */
    private static JSONObject buildBaseProperties(UserInfo2.MemberInfo.MemberGoods goodConfig) throws JSONException {
        JSONObject properties = EventTracker2.buildBaseProperties(goodConfig);
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (goodConfig != null) {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants2.AUTH_TOKEN);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), goodConfig.trackValue);
        }
        return properties;
    }

    public static void trackPageEnter(UserInfo2.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            JSONObject properties = buildBaseProperties(goodConfig);
            // The caller's page entry string is stored unchanged. A null entry is handled by
            // JSONObject.put, which removes that key.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityPageEntry);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            track2(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackPageExit(UserInfo2.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            JSONObject properties = buildBaseProperties(goodConfig);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityPageEntry);
            track2(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackPageShow(UserInfo2.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            JSONObject properties = buildBaseProperties(goodConfig);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityPageEntry);
            track2(properties);
        } catch (JSONException e) {
        }
    }

    private static void track2(final JSONObject properties) {
        // The event is sent regardless of DebugFlags. The debug branch only formats the properties
        // as JSON text.
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        if (DebugFlags.isDebug()) {
            new StringBuilder().append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(JsonUtils.formatJson(properties.toString()));
        }
    }
}
