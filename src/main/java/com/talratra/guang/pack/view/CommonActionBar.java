package com.talratra.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SDK pages' title bar: a back button on the left and the page title.
 */
public class CommonActionBar extends LinearLayout {
    // 返回按钮
    private final ImageView mBackButton;
    // 标题
    private final TextView mTitle;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = dp(48);
        setMinimumHeight(height);

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mBackButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(mBackButton, new LayoutParams(height, height));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(0, height, 1);
        titleParams.rightMargin = height;
        addView(mTitle, titleParams);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
