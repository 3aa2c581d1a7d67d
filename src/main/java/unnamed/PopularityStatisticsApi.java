/*
 * Singleton whose track forwards the event and properties unchanged to StatisticsApi. The context
 * is passed along, but StatisticsApi ignores it and returns its single instance.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

// 广告曝光、点击的热度统计，与普通事件走同一个统计入口
public class PopularityStatisticsApi {
    private static final PopularityStatisticsApi INSTANCE = new PopularityStatisticsApi();

    private PopularityStatisticsApi() {
    }

    public static PopularityStatisticsApi getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String event, JSONObject properties) {
        StatisticsApi.getInstance(context).track(event, properties);
    }
}
