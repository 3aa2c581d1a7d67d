// Stand-in for the Pangle content SDK entry point (com.bytedance.sdk.dp, not served by Maven Central).
// A content stand-in with no network: start() succeeds once init() was called, and factory() serves the
// drama catalogue of stubs/drama-catalogue.json (see DPWidgetFactoryImpl).
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    private static Context context;
    private static DPSdkConfig config;
    private static boolean started;

    private DPSdk() {
    }

    public static void init(Context context, String appId, DPSdkConfig config) {
        DPSdk.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DPSdk.config = config;
    }

    public static void start(StartListener listener) {
        started = context != null;
        if (listener != null) {
            listener.onStartComplete(started, started ? "started" : "init() was not called");
        }
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return DPWidgetFactoryImpl.INSTANCE;
    }
}
