package com.syvetor.web;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.drama.R;
import com.syvetor.web.view.QuanWebView;

/**
 * An H5 page as a fragment, opened through ARouter with the page address in {@link #KEY_URL} and, in
 * {@link #KEY_WITH_HEAD}, whether to show the title bar. Back goes back in the page's history first.
 */
@Route(path = "/web/CommonWebViewFragment")
public class CommonWebViewFragment extends LayoutBaseFragment {
    public static final String KEY_URL = "url";
    public static final String KEY_WITH_HEAD = "withHead";

    public QuanWebView mQuanWebView;

    @Override
    public int layoutResID() {
        return R.layout.own_common_web_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQuanWebView = view.findViewById(R.id.own_quan_web_view);
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString(KEY_URL);
        mQuanWebView.setTitleBarVisible(arguments != null && arguments.getBoolean(KEY_WITH_HEAD));
        if (url != null) {
            mQuanWebView.loadUrl(url, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (mQuanWebView != null && mQuanWebView.getWebView().canGoBack()) {
            mQuanWebView.getWebView().goBack();
            return true;
        }
        return super.onBackPressed();
    }
}
