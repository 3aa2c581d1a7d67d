package com.syvetor.syhsdk.router.render;

import android.view.View;
import android.view.ViewGroup;

/**
 * Renders a banner ad's content view into the banner container given at construction: the container shows the
 * new content only, and is visible while it holds one.
 */
public class AdvancedBannerRender {
    private final ViewGroup bannerContainer;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void render(View contentView) {
        if (bannerContainer == null) {
            return;
        }
        bannerContainer.removeAllViews();
        if (contentView == null) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        bannerContainer.addView(contentView);
        bannerContainer.setVisibility(View.VISIBLE);
    }
}
