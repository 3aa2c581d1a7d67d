// Stand-in for the Pangle content SDK drama page options (not served by Maven Central).
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPDramaDetailConfig {
    final String mode;
    int bottomOffset;
    boolean infiniteScrollEnabled = true;
    int scriptTipsTopMargin;
    boolean hideLeftTopTips;
    View.OnClickListener closeListener;
    boolean hideMore;
    IDPDramaDetailConfigListener listener;

    private DPDramaDetailConfig(String mode) {
        this.mode = mode;
    }

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig(mode);
    }

    public DPDramaDetailConfig bottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        return this;
    }

    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) {
        this.infiniteScrollEnabled = enabled;
        return this;
    }

    public DPDramaDetailConfig scriptTipsTopMargin(int topMargin) {
        this.scriptTipsTopMargin = topMargin;
        return this;
    }

    /** hide: no back button at the top left; otherwise it calls closeListener. */
    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener closeListener) {
        this.hideLeftTopTips = hide;
        this.closeListener = closeListener;
        return this;
    }

    public DPDramaDetailConfig hideMore(boolean hideMore) {
        this.hideMore = hideMore;
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaDetailConfigListener listener) {
        this.listener = listener;
        return this;
    }
}
