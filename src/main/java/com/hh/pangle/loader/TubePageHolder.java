/*
 * Adapts a KsTubePage, the drama list page, to GZKsContentPage.ContentPage by handing out only its
 * fragment.
 */
package com.hh.pangle.loader;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsTubePage;
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage;

/**
 * 快手短剧列表页（TubePage）的包装，对外只暴露其Fragment
 */
public class TubePageHolder implements GZKsContentPage.ContentPage {

    private final KsTubePage tubePage;

    public TubePageHolder(KsTubePage tubePage) {
        this.tubePage = tubePage;
    }

    @Override
    public Fragment getFragment() {
        // A null tube page gives a null fragment.
        return tubePage != null ? tubePage.getFragment() : null;
    }
}
