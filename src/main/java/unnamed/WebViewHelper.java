/*
 * Configures DWebView and WebView instances, routes URLs either to the page or to an Android
 * intent, injects fixed JavaScript snippets, and tears views down. setupWebView installs a
 * WebViewClient that defers to a PageCallback, while initDWebView applies a broader set of
 * settings and records the view in a shared weak-reference registry. That registry is the only
 * mutable shared state: registerWebView adds to it and setBlockNetworkImages walks it, both under
 * the WebViewHelper class lock. A view must go through initDWebView or registerWebView before
 * setBlockNetworkImages can reach it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {
    /**
     * Decoded once at class load; encodeQuery returns it when URL encoding fails.
     */
    public static final String defaultString = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Weak references let a registered view be collected without unregistering. The list is
     * created lazily on first registration and is read or changed only inside synchronized
     * (WebViewHelper.class).
     */
    private static ArrayList<WeakReference<DWebView>> webViewRefs;

    /**
     * Builds an envelope with two integer fields set to 0 and the caller's params under a third
     * key, then posts it as UTF-8 bytes. If a put throws, the trace is printed and whatever fields
     * were already added are still posted.
     */
    public static void postJson(WebView webView, String url, JSONObject params) {
        JSONObject postData = new JSONObject();
        try {
            postData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            postData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            postData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postBytes = postData.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(url, postBytes);
        // The same url and body are passed to the analytics helper after the real post is issued.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postBytes);
    }

    /**
     * Returns true for null or for a url that starts with any of four decoded prefixes.
     * openExternalUrl launches an intent only when this returns false.
     */
    private static boolean isNonHttpUrl(String url) {
        if (url != null) {
            if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                return true;
            if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                return true;
            if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                return true;
            if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))
                return true;
            return false;
        } else {
            return true;
        }
    }

    /**
     * setWebContentsDebuggingEnabled is static, so isDebug applies to every WebView in the
     * process, not just this one. If getSettings returns null, the method stops after the chrome
     * client is set, and no WebViewClient is installed.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(DWebView webView, boolean isDebug, PageCallback callback) {
        if (webView == null) {
            return;
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        // 启用JS
        webSettings.setJavaScriptEnabled(true);
        // 在JS中打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 文件URL中的JS不可访问其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 文件URL中的JS不可跨域访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Content-provider URLs stay loadable even though file access is turned off further down.
        webSettings.setAllowContentAccess(true);
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setGeolocationEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https 页面不加载 http 资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        removeUnsafeJsInterfaces(webView);
        // The user agent is read after the settings above are applied and is handed to
        // DeviceInfo.setChannel.
        DeviceInfo.setChannel(webSettings.getUserAgentString());
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Both overrides consult the callback first and fall back to default WebViewClient
        // behaviour when it is null.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageLoaded(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView does not load the url itself; the callback has
                // taken over.
                if (callback != null && callback.shouldOverrideUrl(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Expects a non-null url, because the first check dereferences it, so isNonHttpUrl's null
     * branch is never reached from here. URLs with either of two decoded prefixes return true only
     * if they also end with a decoded suffix and startActivity succeeds; otherwise they return
     * false. Every other url returns true, whether or not an intent was launched.
     */
    public static boolean openExternalUrl(Context context, String url) {
        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            if (url.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                try {
                    context.startActivity(new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                }
            }
            return false;
        }
        // The intent is tried only when isNonHttpUrl is false. Launch failures are swallowed, so
        // the result stays true.
        if (!isNonHttpUrl(url)) {
            try {
                context.startActivity(new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.parse(url)));
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Returns whether a history step was taken, so a back-press handler can decide whether to
     * consume the event.
     */
    public static boolean goBackIfPossible(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public interface PageCallback {
        boolean shouldOverrideUrl(WebView view, String url);

        void onPageLoaded(WebView view, String url);
    }

    /**
     * Only below API 17 are the three decoded interface names removed; on newer releases this does
     * nothing.
     */
    public static void removeUnsafeJsInterfaces(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Unlike setupWebView, this path allows file access, enables the database at a private app
     * directory, enables geolocation, leaves over-scroll alone, and installs no WebViewClient. It
     * also registers the view and binds analytics to it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initDWebView(Context context, DWebView webView, boolean isDebug) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        // 启用JS
        webSettings.setJavaScriptEnabled(true);
        // 在JS中打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        /**设置缓存*/
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(true);
        // 开启数据库缓存api
        String dbPath = context.getDir(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        webSettings.setGeolocationEnabled(true);
        // Registering here is what lets setBlockNetworkImages reach this view later.
        registerWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https 页面不加载 http 资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        removeUnsafeJsInterfaces(webView);
        SensorsReporter.bindWebView(webView);
        DeviceInfo.setChannel(webSettings.getUserAgentString());
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Null views, and scripts that are null, empty or whitespace-only, are skipped. Any exception
     * from evaluation is printed rather than thrown.
     */
    public static void evaluateScript(BaseWebView webView, String script) {
        try {
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view must be non-null. On API 19 and later the script is evaluated with a decoded prefix
     * and its result is ignored. Older releases load it as a URL with a different prefix, and that
     * load is also reported to analytics.
     */
    private static void runScript(DWebView webView, String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + script, null);
        } else {
            String jsUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + script;
            webView.loadUrl(jsUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, jsUrl);
        }
    }

    /**
     * True when the url contains either decoded marker; null gives false.
     */
    public static boolean isBridgeUrl(String url) {
        return url != null && (url.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                || url.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * Picks one of two fixed decoded scripts by the flag and runs it through runScript.
     */
    public static void setEnabledState(DWebView webView, boolean enabled) {
        runScript(webView, enabled ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void injectCallbackScript(DWebView webView) {
        runScript(webView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * The pattern is decoded and compiled on every call and must match the whole trimmed url. A
     * null url throws.
     */
    public static boolean isValidUrl(String url) {
        Pattern p = Pattern.compile(StringDecryptor.decrypt(new byte[]{}, new byte[]{}).trim());
        Matcher m = p.matcher(url.trim());
        return m.matches();
    }

    public static void runBridgeInit(DWebView webView) {
        runScript(webView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void injectNativeBridge(DWebView webView) {
        runScript(webView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * The view is detached from its parent before destroy, and the parent cast assumes a
     * ViewGroup. A null view is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Returns a decoded prefix followed by the query URL-encoded with a decoded charset name. If
     * that charset is unsupported, the trace is printed and defaultString is returned.
     */
    public static String encodeQuery(@NonNull String query) {
        try {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + URLEncoder.encode(query, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return defaultString;
    }

    /**
     * Scans the registry under the class lock, collecting null and cleared references. If the view
     * is already present, it returns at once and the collected stale entries stay in the list.
     * Otherwise it prunes them and appends the view. Example: registry [A, cleared]; registering B
     * gives [A, B], while registering A again leaves [A, cleared].
     */
    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewHelper.class) {
            if (webViewRefs == null) {
                webViewRefs = new ArrayList<>();
            }
            List<WeakReference<DWebView>> removeList = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    removeList.add(ref);
                    continue;
                }
                DWebView cc = ref.get();
                if (cc == null) {
                    removeList.add(ref);
                    continue;
                }
                if (cc == webView) {
                    return;
                }
            }
            webViewRefs.removeAll(removeList);
            webViewRefs.add(new WeakReference<>(webView));
        }
    }

    /**
     * When the url starts with one decoded prefix, another decoded string is prepended. The result
     * is returned if isValidUrl accepts it; otherwise the whole url goes to encodeQuery and comes
     * back prefixed and encoded.
     */
    public static String normalizeUrl(@NonNull String url) {
        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            url = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url;
        }
        if (isValidUrl(url)) {
            return url;
        } else {
            return encodeQuery(url);
        }
    }

    /**
     * Applies the flag to every live registered view and prunes null or cleared references on the
     * way. It does nothing before the first registration, and views configured only through
     * setupWebView are never reached.
     */
    public static void setBlockNetworkImages(boolean block) {
        synchronized (WebViewHelper.class) {
            if (webViewRefs == null) {
                return;
            }
            List<WeakReference<DWebView>> removeList = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    removeList.add(ref);
                    continue;
                }
                DWebView cc = ref.get();
                if (cc == null) {
                    removeList.add(ref);
                    continue;
                }
                WebSettings settings = cc.getSettings();
                if (settings != null) {
                    settings.setBlockNetworkImage(block);
                }
            }
            webViewRefs.removeAll(removeList);
        }
    }
}
