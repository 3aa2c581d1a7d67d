/*
 * Wraps a LocalEventTracker as one shared instance. Events the stored EventFilter rejects are
 * dropped, and flush runs when no activity is started. init must run before track, because track
 * calls the filter that init stores. init also registers lifecycle callbacks on the application
 * from ServiceLocator. These count started minus stopped activities.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 使用 Double Check Lock 实现的单例模式
 */
public final class TrackerManager implements Tracker {

    /**
     * volatile keeps another thread from seeing a partly built instance between the two null
     * checks.
     */
    private static volatile TrackerManager instance; // 单例对象
    private final Tracker delegate;
    private EventFilter filter;

    private TrackerManager(Context context) {
        this.delegate = new LocalEventTracker(context);
    }

    /**
     * Only the first call's context builds the delegate; later calls return the same instance and
     * ignore their argument.
     */
    public static TrackerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackerManager.class) {
                if (instance == null) {
                    instance = new TrackerManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    /**
     * 初始化
     */
    public void init(EventFilter filter) {
        this.filter = filter;


        Application application = ServiceLocator.get(AppService.class).getApplication();
        Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            // Counts activities started minus stopped. Example: A starts (1), B starts (2), A
            // stops (1, no flush), B stops (0, flush).
            private int mActivityRunCount = 0;

            private void doFlush() {
                if (mActivityRunCount > 0) {
                    return;
                }

                flush();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityRunCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityRunCount--;
                // 没有可见页面时上报埋点数据
                doFlush();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // Each init call registers one more set of callbacks, so two calls would flush twice on
        // each stop that reaches zero.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

    }

    @Override
    public void track(String event, JSONObject properties) {
        if (filter.isFiltered(event, properties)) {
            LogHelper.info("",
                    "服务器配置[指定人群过滤埋点事件]，本次埋点[" + event + "");
            return;
        }
        delegate.track(event, properties);
    }


}
