/*
 * Shows an animated loading state, then asks the presenter to show the selected ad. The caller's
 * callback is wrapped in ReadyShowAdCallback, so the loading view is cleared or replaced once an
 * ad loader, or null, comes back.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.AdLoader2
import unnamed.Callback2

internal class ApplyRadarRedpackBeanCallback3(private val owner: DramaPlayActivity) : Lambda<Unit>(1), Callback2<Callback2<AdLoader2?, Unit>, Unit> {
    override fun invoke(p1: Callback2<AdLoader2?, Unit>) {
        owner.showLoadingWithAni()

        (owner.presenter as DramaPlayPresenter).showSelectedAd(ReadyShowAdCallback(owner, p1))
    }
}
