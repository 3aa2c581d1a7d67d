/*
 * Each public method maps to a fixed type, variant and flag triple, which report sends to
 * SensorsDataAPI as one tracked event with three properties. Only reportFiftyOneVariant11 also
 * stores its result, which isFlagEnabled returns; that value stays false until the first call.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

// 权限申请状态上报（type 50：申请步骤，type 51：存储/电话权限结果，type 3：启动状态）
public class StateReporter {
    private static volatile boolean storageGranted;

    public static void reportFiftyOneVariant11(boolean granted) {
        // The result is stored before reporting, so isFlagEnabled reflects the grant even if the
        // event fails.
        storageGranted = granted;
        report(51, 11, granted);
    }

    public static void reportFiftyOneVariant21(boolean granted) {
        report(51, 21, granted);
    }

    public static void reportStateThree(boolean flag) {
        report(3, 0, flag);
    }

    public static void reportTypeFiftyAt21() {
        report(50, 21, true);
    }

    public static void reportTypeFiftyAt22() {
        report(50, 22, true);
    }

    public static boolean isFlagEnabled() {
        return storageGranted;
    }

    private static void report(int type, int variant, boolean flag) {
        try {
            JSONObject props = new JSONObject();
            // Names come from StringDecryptor.decrypt. If any put throws, track is skipped and the
            // event is silently dropped.
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type);
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), variant);
            props.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), flag);
            SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), props);
        } catch (JSONException e) {
        }
    }
}
