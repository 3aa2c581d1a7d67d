/*
 * Sends search analytics events through SensorsDataAPI. Each public track method builds a base
 * property object from cached user data in DataCenter. It then adds a fixed number (1 to 4, one
 * per method), a fixed string and any search details, and passes the object to trackEvent. A
 * JSONException while building properties is caught, and that event is not sent.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

    public static void trackSearchResult(String keyword, String source, int resultCount) {
        try {
            JSONObject properties = buildCommonProperties();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), keyword);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), source);
            // keyword and source are stored as given, and org.json drops a key whose value is null
            // instead of storing null; resultCount goes in as a JSON integer.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), resultCount);

            trackEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    public static void trackSearchClick() {
        try {
            JSONObject properties = buildCommonProperties();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            trackEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * When no cached user data exists the object stays empty, and events still go out without
     * these fields.
     */
    private static JSONObject buildCommonProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        UserInfo2 userInfo2 = DataCenter.getInstance().getDramaIndexByCache();
        if (userInfo2 != null) {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo2.currMovieTicket);
            if ((userInfo2.balanceInfo != null)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo2.balanceInfo.balance);
            }
            // This repeats the guard above, so both balance fields appear together or not at all.
            if ((userInfo2.balanceInfo != null)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo2.balanceInfo.effectTime);
            }
        }
        return properties;
    }

    public static void trackSearchKeyword(String keyword, String source) {
        try {
            JSONObject properties = buildCommonProperties();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), keyword);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), source);
            trackEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    public static void trackSearchStart() {
        try {
            JSONObject properties = buildCommonProperties();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            trackEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Every event is sent under one event name, so the search kind is told apart only by the
     * properties.
     */
    private static void trackEvent(final JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        if (DebugFlags.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }
}
