// Stand-in for SmartRefreshLayout 1.x ClassicsHeader (not served by Maven Central):
// a header with a spinner and a line of text that follows the pull and the refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Unlike the library's ClassicsHeader, this one has no arrow image and no last-update time line,
 * and it reads none of the library's header attributes: it has only a spinner, shown while
 * refreshing, and one line of fixed English text.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(padding * 3 / 2, padding * 3 / 2));
        title = new TextView(context);
        title.setPadding(padding / 2, 0, 0, 0);
        addView(title);
        onPulling(0);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent) {
        progress.setVisibility(GONE);
        title.setText(percent >= 1 ? "Release to refresh" : "Pull down to refresh");
    }

    @Override
    public void onRefreshing() {
        progress.setVisibility(VISIBLE);
        title.setText("Refreshing...");
    }

    @Override
    public void onFinish() {
        progress.setVisibility(GONE);
        title.setText("Refresh finished");
    }
}
