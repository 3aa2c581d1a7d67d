package com.syvetor.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import wendu.dsbridge.DWebView;

/**
 * The app's WebView: a JS-bridge WebView with the settings H5 pages need (JavaScript, DOM storage, wide view
 * port) and a one-argument {@link #evaluateJavascript(String)} that may be called from any thread.
 */
public class BaseWebView extends DWebView {

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void evaluateJavascript(String script) {
        post(() -> evaluateJavascript(script, null));
    }
}
