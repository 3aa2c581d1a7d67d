// Stand-in for the Sensors Analytics SDK entry point (not served by Maven Central): a plain analytics stand-in.
// Nothing is sent anywhere; events are written to the log when the options enable logging.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SAConfigOptions options;
    private final JSONObject superProperties = new JSONObject();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    private boolean enabled() {
        return options != null && options.logEnabled && !options.dataCollectDisabled;
    }

    public void track(String eventName, JSONObject properties) {
        if (enabled()) {
            Log.d(TAG, "track " + eventName + " " + properties + " " + superProperties);
        }
    }

    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    public void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        for (java.util.Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.opt(key));
            } catch (Exception ignored) {
            }
        }
    }

    public void profileSet(JSONObject properties) {
        if (enabled()) {
            Log.d(TAG, "profileSet " + properties);
        }
    }

    public void profileSetOnce(JSONObject properties) {
        if (enabled()) {
            Log.d(TAG, "profileSetOnce " + properties);
        }
    }

    /**
     * The library uses this call to link the WebView's pages to the app so that they can send
     * events. Here the body is empty, and no link is set up.
     */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
    }
}
