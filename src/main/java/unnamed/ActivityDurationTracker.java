/*
 * Measures how long news-detail and draw-play SDK screens live, from creation to destruction, and
 * reports each lifetime as an event. onActivityCreated records a start timestamp keyed by class
 * name, and onActivityDestroyed reads it back and sends the elapsed milliseconds through
 * EventTracker3 with the static config. The other lifecycle callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.core.act.DPDrawPlayActivity;
import com.bytedance.sdk.dp.core.act.DPNewsDetailActivity;
import com.talratra.guang.content.base.model.ContentConfig;

import java.util.HashMap;
import java.util.Map;

public final class ActivityDurationTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every tracker instance attaches whichever config was set most recently to its
     * events.
     */
    private static ContentConfig contentConfig;

    /**
     * Keyed by class name rather than by instance, so a second screen of the same class created
     * before the first is destroyed replaces the stored start time.
     */
    private final Map<String, Long> activityStartTimes = new HashMap<>();

    public static void setContentConfig(ContentConfig contentConfig) {
        ActivityDurationTracker.contentConfig = contentConfig;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            activityStartTimes.put(activity.getClass().getName(), System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof DPNewsDetailActivity || activity instanceof DPDrawPlayActivity) {
            String activityName = activity.getClass().getName();
            Long startTime = activityStartTimes.get(activityName);
            Long activityStartTime = startTime == null ? Long.valueOf(0L) : startTime;

            // Wall-clock difference: created at 1,000 ms and destroyed at 6,500 ms gives 5,500 ms.
            long duration = System.currentTimeMillis() - activityStartTime;

            EventTracker3.newEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).withConfig(contentConfig)
                    .putLong(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), duration).send();
        }
    }
}
