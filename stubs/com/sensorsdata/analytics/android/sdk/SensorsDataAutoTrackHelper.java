// Stand-in for the Sensors Analytics SDK auto-track hooks (not served by Maven Central): the calls its plugin
// puts after clicks, dialog buttons, tab selections and WebView loads. A plain analytics stand-in: they record nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
    }

    public static void trackTabLayoutSelected(Object listener, Object tab) {
    }

    public static void loadUrl2(WebView webView, String url) {
    }

    public static void postUrl2(WebView webView, String url, byte[] postData) {
    }
}
