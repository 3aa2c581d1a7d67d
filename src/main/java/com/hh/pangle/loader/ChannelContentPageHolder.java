/*
 * Wraps a Kuaishou content page so that callers of the GZKsContentPage.ContentPage interface get
 * only its fragment.
 */
package com.hh.pangle.loader;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage;

/**
 * 快手频道内容页的包装（沿用createTubePage保存的scene和tubeParam创建），对外只暴露其Fragment
 */
public class ChannelContentPageHolder implements GZKsContentPage.ContentPage {

    private final KsContentPage contentPage;

    public ChannelContentPageHolder(KsContentPage contentPage) {
        this.contentPage = contentPage;
    }

    @Override
    public Fragment getFragment() {
        // A holder built with a null page yields a null fragment instead of throwing.
        return contentPage != null ? contentPage.getFragment() : null;
    }
}
