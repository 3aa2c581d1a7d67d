package com.syvetor.web.view.webdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.syvetor.web.view.BaseWebView;

/**
 * A small web dialog: shows the content of its {@link Config} (a page address, or HTML / text) and closes itself
 * after the configured duration (a duration of zero or less keeps it until it is dismissed).
 */
public class Dialog2 extends Dialog {

    public Dialog2(Context context) {
        super(context);
    }

    public void show(Config config) {
        BaseWebView webView = new BaseWebView(getContext());
        String content = config.content == null ? "" : config.content;
        if (URLUtil.isNetworkUrl(content)) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        setOnDismissListener(dialog -> webView.destroy());
        show();
        if (config.duration > 0) {
            webView.postDelayed(this::dismiss, config.duration);
        }
    }

    public static class Config {
        // 展示时长(毫秒), <= 0 时一直展示
        public long duration;
        // 内容: 页面地址或 HTML 文本
        public String content;
    }
}
