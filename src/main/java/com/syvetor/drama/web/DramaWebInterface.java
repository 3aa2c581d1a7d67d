/*
 * Exposes Android methods to page JavaScript through a DSBridge DWebView and acts on the JSON
 * arguments the page sends. onCreate must run first to store the web view and the injected
 * container, which controlMainTabMask and videoDisableTouchArea read. Page requests become
 * EventBus events, navigation bar colors, a float window value, or a touch-area list handed to the
 * container. Three async methods answer through a CompletionHandler with fastjson-serialized
 * results from DataCenter. Argument keys and action values are decoded strings compared with
 * equals, so a value that matches none of them does nothing.
 */
package com.syvetor.drama.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.drama.datacenter.DataCenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.Callback2;
import kotlin.Unit;
import unnamed.DisableTouchAreaReceiver;
import unnamed.DramaItem2;
import unnamed.EventMessage;
import unnamed.FloatWindowChangeEvent;
import unnamed.FloatWindowStateEvent;
import unnamed.InjectJSContainer;
import unnamed.JsInterface;
import unnamed.StringDecryptor;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

@Keep
public class DramaWebInterface implements JsInterface {
    /**
     * Null until onCreate, and controlMainTabMask returns early while it is null.
     */
    private DWebView dWebView;
    /**
     * Receives touch areas only if it also implements DisableTouchAreaReceiver.
     */
    private InjectJSContainer injectJSContainer;

    @Override
    public void onCreate(DWebView webView, InjectJSContainer injectJSContainer) {
        this.dWebView = webView;
        this.injectJSContainer = injectJSContainer;
    }

    @Override
    public void onDestroy(DWebView dWebView) {

    }

    @JavascriptInterface
    public void controlMainTabMask(JSONObject jsonObject){
        if (jsonObject == null) {
            return;
        }

        if (dWebView == null) {
            return;
        }
        StringDecryptor.decode(new byte[]{},
                new byte[]{});
        String strLogPrefix = StringDecryptor.decode(new byte[]{},
                new byte[]{});

        String msg = strLogPrefix + JsonUtils.formatJson(jsonObject.toString());
        // WebView methods must be called on the UI thread, so the URL read and the argument
        // parsing happen inside this runnable.
        ThreadUtils.runOnUiThread(() -> {
            // Read before the delay, so the posted event carries the page URL from when the call
            // arrived.
            String currentUrl = dWebView.getOriginalUrl();

            String action = jsonObject.optString(StringDecryptor.decode(new byte[]{},
                    new byte[]{}));
            String color = jsonObject.optString(StringDecryptor.decode(new byte[]{},
                    new byte[]{}));
            // The delay defaults to 0 and the duration to 250 when their keys are missing or
            // cannot be read as numbers.
            long delay = jsonObject.optLong(StringDecryptor.decode(new byte[]{},
                    new byte[]{}), 0L);
            long duration = jsonObject.optLong(StringDecryptor.decode(new byte[]{},
                    new byte[]{}), 250L);

            ComponentManager instance = ComponentManager.Companion.getInstance();
            // Chooses between two paths: an EventBus message for another screen to handle, or a
            // direct change of the navigation bar color.
            boolean basisEnabled = instance.getBasis().isEnabled();
            // 启用时通过事件交给页面处理，否则直接修改导航栏颜色
            if (basisEnabled) {
                ThreadUtils.runOnUiThreadDelayed(() -> {

                    if (StringDecryptor.decode(new byte[]{}, new byte[]{}).equals(action)) {
                        // The first action sends true and the second sends false, each with the
                        // page's color and duration passed through unchanged.
                        EventBus.getDefault().post(new EventMessage(true, color, duration, currentUrl));
                    } else if (StringDecryptor.decode(new byte[]{}, new byte[]{}).equals(action)) {
                        EventBus.getDefault().post(new EventMessage(false, color, duration, currentUrl));
                    }
                }, delay);
            } else {
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    // The activity on top when the delay ends is the one recolored, which may
                    // differ from the one showing the page.
                    Activity activity = ActivityUtils.getTopActivity();
                    if (StringDecryptor.decode(new byte[]{}, new byte[]{}).equals(action)) {
                        // Black when the first action matches and white for the second; the color
                        // the page sent is not used on this path.
                        BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, com.syvetor.drama.R.color.color_000000));
                    } else if (StringDecryptor.decode(new byte[]{}, new byte[]{}).equals(action)) {
                        BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, com.syvetor.drama.R.color.color_ffffff));
                    }
                }, delay);
            }
        });
    }

    @JavascriptInterface
    public void floatWindowStateChange(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        StringDecryptor.decode(new byte[]{},
                new byte[]{});
        String strLogPrefix = StringDecryptor.decode(new byte[]{},
                new byte[]{});

        String msg = strLogPrefix + JsonUtils.formatJson(jsonObject.toString());

        String value = jsonObject.optString(StringDecryptor.decode(new byte[]{},
                new byte[]{}));
        // An empty or missing value is dropped without storing or posting anything.
        if (!TextUtils.isEmpty(value)) {
            // The value is stored before the checks, so it is saved even when it matches none of
            // them.
            DramaCommonWebView.Companion.getFloatWindow().setFloatWindowValue(value);

            // Either of two values posts a FloatWindowChangeEvent, and a third check below posts a
            // FloatWindowStateEvent. Both are posted on the thread the bridge calls this method
            // on, not on the UI thread.
            if (StringDecryptor.decode(new byte[]{}, new byte[]{}).equals(value)
                    || StringDecryptor.decode(new byte[]{}, new byte[]{}).equals(value)) {
                EventBus.getDefault().post(new FloatWindowChangeEvent());
            }

            if (StringDecryptor.decode(new byte[]{}, new byte[]{}).equals(value)) {
                EventBus.getDefault().post(new FloatWindowStateEvent());
            }

        }

    }

    @JavascriptInterface
    public void dramaHistory(JSONObject jsonObject, final CompletionHandler handler) {
        // The jsonObject argument is unused; the page gets the history as a JSON array string
        // whenever DataCenter calls back.
        DataCenter.getInstance().requestDramaListHistory(new Callback2<List<? extends DramaItem2>, Unit>() {
            @Override
            public Unit invoke(List<? extends DramaItem2> dramaItems) {
                handler.complete(JSON.toJSONString(dramaItems));
                return null;
            }
        });
    }

    @JavascriptInterface
    public void isMemberUser(JSONObject jsonObject, final CompletionHandler handler) {
        DataCenter.getInstance().isMemberUser(new Callback2<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isMemberUser) {
                // A Boolean serializes to the text true or false for the page.
                handler.complete(JSON.toJSONString(isMemberUser));
                return null;
            }
        });
    }

    @JavascriptInterface
    public void memberUserWhetherItWorks(JSONObject jsonObject, final CompletionHandler handler) {
        // Answers with the result of the withdraw-status query, not the member check above.
        DataCenter.getInstance().queryWithdrawStatus(new Callback2<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isShow) {
                handler.complete(JSON.toJSONString(isShow));
                return null;
            }
        });
    }

    @JavascriptInterface
    public void videoDisableTouchArea(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        StringDecryptor.decode(new byte[]{},
                new byte[]{});
        String strLogPrefix = StringDecryptor.decode(new byte[]{},
                new byte[]{});

        String msg = strLogPrefix + JsonUtils.formatJson(jsonObject.toString());

        String disableTouchAreaJsonValue = jsonObject.optString(StringDecryptor.decode(new byte[]{},
                new byte[]{}));

        // The field value is a JSON array string, parsed into DisableTouchAreaBean objects before
        // the switch to the UI thread.
        List<DisableTouchAreaBean> list = JSON.parseArray(disableTouchAreaJsonValue, DisableTouchAreaBean.class);

        ThreadUtils.runOnUiThread(() -> {
            // Without a container that implements DisableTouchAreaReceiver, the parsed list is
            // discarded.
            if (injectJSContainer instanceof DisableTouchAreaReceiver) {
                ((DisableTouchAreaReceiver)injectJSContainer).setDisableTouchArea(list);
            }
        });
    }
}
