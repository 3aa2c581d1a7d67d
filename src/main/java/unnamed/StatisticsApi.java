/*
 * Singleton around SensorsDataAPI.sharedInstance(). getInstance ignores its Context, and track
 * passes the event name and properties through unchanged.
 */
package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

// 神策统计的入口
public class StatisticsApi {
    private static final StatisticsApi INSTANCE = new StatisticsApi();

    private StatisticsApi() {
    }

    public static StatisticsApi getInstance(Context context) {
        return INSTANCE;
    }

    public void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
