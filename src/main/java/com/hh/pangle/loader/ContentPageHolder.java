/*
 * Adapts a single KsContentPage to GZKsContentPage.ContentPage and passes through only its
 * fragment.
 */
package com.hh.pangle.loader;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage;

/**
 * 快手内容页（单剧集）的包装，对外只暴露其Fragment
 */
public class ContentPageHolder implements GZKsContentPage.ContentPage {

    private final KsContentPage contentPage;

    public ContentPageHolder(KsContentPage contentPage) {
        this.contentPage = contentPage;
    }

    @Override
    public Fragment getFragment() {
        // If the constructor was given a null page, this returns null instead of throwing.
        return contentPage != null ? contentPage.getFragment() : null;
    }
}
