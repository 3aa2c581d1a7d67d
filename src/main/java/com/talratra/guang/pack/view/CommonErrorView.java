/*
 * Builds a centered, vertical error panel in code: a fixed message above a refresh button. The
 * view never reloads anything itself; callers attach their reload action through the listener
 * setter.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown in place of content that failed to load: a short message and a refresh button.
 */
public class CommonErrorView extends LinearLayout {
    // 刷新按钮
    private final Button mRefreshButton;

    public CommonErrorView(Context context) {
        // Passing null attrs sends code-created instances through the same constructor, so both
        // get identical children.
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TextView message = new TextView(context);
        message.setText("网络异常，加载失败");
        message.setGravity(Gravity.CENTER);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Assigned only here because the field is final, so the listener setter never sees a null
        // button.
        mRefreshButton = new Button(context);
        mRefreshButton.setText("刷新");
        addView(mRefreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefrshBtClickListner(View.OnClickListener listener) {
        mRefreshButton.setOnClickListener(listener);
    }
}
