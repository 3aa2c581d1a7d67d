/*
 * Reports a bottom-tab click to Sensors Data as one analytics event with a single property that
 * holds the tab position.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

// 底部Tab点击上报
public class TabClickTracker {

    public static void onTabClick(int position) {
        try {
            JSONObject props = new JSONObject();
            // Both the property key and the event name come from StringDecryptor; a JSONException
            // from put skips the track call, and the catch below discards it.
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), position);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), props);
        } catch (JSONException e) {
        }
    }
}
