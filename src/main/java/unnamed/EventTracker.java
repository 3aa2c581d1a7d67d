/*
 * Sends analytics events through SensorsDataAPI. Each public method builds common properties (a
 * type string, a numeric state and, when cached data exists, member id, withdraw id and a positive
 * cached integer), adds its own fields and hands the object to trackEvent. JSON errors are
 * swallowed, so a failed build sends nothing.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    public static void trackLaunch() {
        try {
            // State 1 marks this event; no fields are added beyond the common ones.
            JSONObject properties = buildProps(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            trackEvent(properties);
        } catch (JSONException e) {
        }
    }

    public static void trackThreshold(int thresholdOrder, double thresholdMoney, int withdrawalOrder) {
        try {
            // State 4; the three arguments are added on top of the common properties.
            JSONObject properties = buildProps(4, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), thresholdOrder);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), thresholdMoney);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), withdrawalOrder);
            trackEvent(properties);
        } catch (JSONException e) {
        }
    }

    private static JSONObject buildProps(int state, String type) throws JSONException {
        JSONObject props = new JSONObject();
        props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type);
        props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), state);
        // The cached data may be null or partial, so each nested object is checked and missing
        // fields are left out.
        UserInfo2 userConfig = DataCenter.getInstance().getDramaIndexByCache();
        if (userConfig != null) {
            if (userConfig.memberInfo != null) {
                props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userConfig.memberInfo.memberId);
            }
            if (userConfig.balanceInfo != null && userConfig.balanceInfo.userWithdrawInfo != null) {
                props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userConfig.balanceInfo.userWithdrawInfo.withdrawId);
            }
        }
        int sevenDayMid = DataCenter.getInstance().getCachedIntValue();
        // Zero or negative values are omitted rather than sent.
        if (sevenDayMid > 0) {
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sevenDayMid);
        }
        return props;
    }

    private static void trackEvent(JSONObject properties) {
        // Every event is sent under the same event name; the properties carry the distinction.
        SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        if (DebugFlags.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + JsonUtils.formatJson(properties.toString());
        }
    }
}
