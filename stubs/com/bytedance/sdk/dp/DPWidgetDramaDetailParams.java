// Stand-in for the Pangle content SDK drama page parameters (not served by Maven Central).
package com.bytedance.sdk.dp;

public final class DPWidgetDramaDetailParams {
    long id;
    int index = 1;
    DPDramaDetailConfig detailConfig = DPDramaDetailConfig.obtain("");

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams id(long id) {
        this.id = id;
        return this;
    }

    public DPWidgetDramaDetailParams index(int index) {
        this.index = index;
        return this;
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig detailConfig) {
        if (detailConfig != null) {
            this.detailConfig = detailConfig;
        }
        return this;
    }
}
