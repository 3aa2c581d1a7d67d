package com.syvetor.web.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syvetor.drama.web.DisableTouchAreaBean;
import com.syvetor.drama.web.DramaWebInterface;
import com.talratra.guang.pack.view.CommonActionBar;
import com.talratra.guang.pack.view.CommonErrorView;

import unnamed.AdCallback;
import unnamed.BooleanCallback;
import unnamed.DisableTouchAreaReceiver;
import unnamed.InjectJSContainer;
import unnamed.JsInterface;
import unnamed.WebViewCallback;

/**
 * An H5 page view: a title bar, the {@link BaseWebView}, a loading indicator and an error view with a refresh
 * button, with pull-down-to-reload at the top of the page. Reports the end of each load (true when the page
 * loaded, false when it failed) to its loading listener and its load-finish and result callbacks; a callback set
 * after the page loaded gets the last outcome at once. The page can call {@code enableOnBackPressed} on the bridge
 * object "quan"; the app's JS interface ({@link DramaWebInterface}) is injected under the default name, and the
 * touch areas it receives go to the {@link WebViewCallback}.
 */
public class QuanWebView extends FrameLayout implements InjectJSContainer, DisableTouchAreaReceiver {
    private final CommonActionBar mTitleBar;
    private final BaseWebView mWebView;
    private final ProgressBar mLoadingView;
    private final CommonErrorView mErrorView;

    private boolean mLoadingViewVisible = true;
    private boolean mPullToRefreshEnabled = true;
    private float mPullStartY = -1;

    private String mUrl;
    private boolean mClearHistory;
    private boolean mLoadFailed;
    // null until the first load ends, then whether it loaded
    private Boolean mLoadResult;

    private WebViewCallback mWebViewCallback;
    private final JsInterface mJsInterface = new DramaWebInterface();
    private AdCallback<Boolean> mLoadingListener;
    private BooleanCallback<Boolean> mLoadFinishCallback;
    private BooleanCallback<Boolean> mResultCallback;

    public QuanWebView(Context context) {
        this(context, null);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitleBar = new CommonActionBar(context);
        mTitleBar.setBackButtonOnClickListener(v -> goBack());
        column.addView(mTitleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(context);
        column.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mWebView = new BaseWebView(context);
        content.addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(GONE);
        content.addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = new CommonErrorView(context);
        mErrorView.setVisibility(GONE);
        mErrorView.setRefrshBtClickListner(v -> reload());
        content.addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new PageClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleBar.setTitle(title);
            }
        });
        mWebView.addJavascriptObject(new PageBridge(), "quan");
        mJsInterface.onCreate(mWebView, this);
        mWebView.addJavascriptObject(mJsInterface, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setDisableTouchArea(java.util.List<?> areas) {
        if (mWebViewCallback != null && areas != null) {
            mWebViewCallback.setDisableTouchAreas((java.util.List<DisableTouchAreaBean>) areas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mJsInterface.onDestroy(mWebView);
        super.onDetachedFromWindow();
    }

    public void enablePullToRefresh(boolean enable) {
        mPullToRefreshEnabled = enable;
    }

    /**
     * @param jsObject an extra JS-bridge object for the page (added under the default name), or null
     * @param callback gets the page's requests about back presses and touch areas
     */
    public void setWebViewCallback(Object jsObject, WebViewCallback callback) {
        if (jsObject != null) {
            mWebView.addJavascriptObject(jsObject, null);
        }
        mWebViewCallback = callback;
    }

    public void setTitleBarVisible(boolean visible) {
        mTitleBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLoadingViewVisible(boolean visible) {
        mLoadingViewVisible = visible;
        if (!visible) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /**
     * @param clearHistory when true the loaded page starts a new history, so back does not return to earlier pages
     */
    public void loadUrl(String url, Boolean clearHistory) {
        mUrl = url;
        mClearHistory = Boolean.TRUE.equals(clearHistory);
        mWebView.loadUrl(url);
    }

    /** Loads the last address again. */
    public void reload() {
        if (mUrl != null) {
            loadUrl(mUrl, mClearHistory);
        }
    }

    /** True when nothing was loaded yet or the last load failed. */
    public boolean needsReload() {
        return mUrl == null || Boolean.FALSE.equals(mLoadResult);
    }

    public BaseWebView getWebView() {
        return mWebView;
    }

    public void setLoadingListener(AdCallback<Boolean> listener) {
        mLoadingListener = listener;
        if (listener != null && mLoadResult != null) {
            listener.callback(mLoadResult);
        }
    }

    public void setLoadFinishCallback(BooleanCallback<Boolean> callback) {
        mLoadFinishCallback = callback;
        if (callback != null && mLoadResult != null) {
            callback.onResult(mLoadResult);
        }
    }

    public void setResultCallback(BooleanCallback<Boolean> callback) {
        mResultCallback = callback;
        if (callback != null && mLoadResult != null) {
            callback.onResult(mLoadResult);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPullToRefreshEnabled) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mPullStartY = mWebView.getScrollY() == 0 ? ev.getY() : -1;
            } else if (action == MotionEvent.ACTION_UP) {
                float pullDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                        getResources().getDisplayMetrics());
                if (mPullStartY >= 0 && mWebView.getScrollY() == 0 && ev.getY() - mPullStartY > pullDistance) {
                    reload();
                }
                mPullStartY = -1;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // the title bar's back: back in the page's history, or leave the page
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    private void onLoadEnd(boolean loaded) {
        mLoadResult = loaded;
        if (mLoadingListener != null) {
            mLoadingListener.callback(loaded);
        }
        if (mLoadFinishCallback != null) {
            mLoadFinishCallback.onResult(loaded);
        }
        if (mResultCallback != null) {
            mResultCallback.onResult(loaded);
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mLoadFailed = false;
            mErrorView.setVisibility(GONE);
            if (mLoadingViewVisible) {
                mLoadingView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mLoadFailed = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoadingView.setVisibility(GONE);
            mErrorView.setVisibility(mLoadFailed ? VISIBLE : GONE);
            if (mClearHistory && !mLoadFailed) {
                view.clearHistory();
                mClearHistory = false;
            }
            onLoadEnd(!mLoadFailed);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            if (URLUtil.isNetworkUrl(uri.toString())) {
                return false;
            }
            // other schemes (app links, tel:, ...) go to whatever app handles them
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
            return true;
        }
    }

    // the page's calls, made on the bridge thread: passed on on the main thread
    public class PageBridge {
        @JavascriptInterface
        public void enableOnBackPressed(Object enable) {
            boolean value = Boolean.parseBoolean(String.valueOf(enable));
            post(() -> {
                if (mWebViewCallback != null) {
                    mWebViewCallback.enableOnBackPressed(value);
                }
            });
        }
    }
}
