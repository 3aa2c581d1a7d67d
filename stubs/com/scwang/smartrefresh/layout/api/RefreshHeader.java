// Stand-in for SmartRefreshLayout 1.x RefreshHeader (not served by Maven Central):
// the view shown above the content while it is pulled, told of the pull and of the refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** percent: pulled distance over the header height (1 or more means "release to refresh"). */
    void onPulling(float percent);

    void onRefreshing();

    void onFinish();
}
