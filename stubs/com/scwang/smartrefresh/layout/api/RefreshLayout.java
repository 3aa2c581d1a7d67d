// Stand-in for SmartRefreshLayout 1.x RefreshLayout (not served by Maven Central): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
