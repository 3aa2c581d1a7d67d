/*
 * Reports push-notification shown and clicked events to the Sensors Analytics SDK. Each public
 * method gets base properties from buildEventJson with a state code, 1 for shown and 2 for
 * clicked, and a matching label. It then adds the push headline, subtitle and session id, plus the
 * element content for clicks. trackEvent sends the result under one fixed event name.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsEventTracker {

    public static void trackPushShown(String pushHeadline, String pushSubtitle, String sessionId) {
        // A JSONException from any put drops the whole event silently, so nothing is sent.
        try {
            JSONObject properties = buildEventJson(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pushHeadline);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pushSubtitle);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sessionId);
            trackEvent(properties);
        } catch (JSONException e) {
        }
    }

    private static JSONObject buildEventJson(
            int activityStateValue,  String activityState) throws JSONException {
        // Every event carries the same three base keys: the state label, its numeric value, and a
        // constant value under a third key.
        JSONObject properties = new JSONObject();
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);
        properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return properties;
    }

    public static void trackPushClicked(String pushHeadline, String pushSubtitle, String elementContent, String sessionId) {
        try {
            // Same base as the shown event but with state value 2, so both kinds can be told apart
            // under the shared event name.
            JSONObject properties = buildEventJson(2, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pushHeadline);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pushSubtitle);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), elementContent);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sessionId);
            trackEvent(properties);
        } catch (JSONException e) {
        }
    }

    private static void trackEvent(final JSONObject properties) {
        // Shown and clicked events use the same event name; only the state fields in the
        // properties distinguish them.
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        if (DebugFlags.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }

    }
}
