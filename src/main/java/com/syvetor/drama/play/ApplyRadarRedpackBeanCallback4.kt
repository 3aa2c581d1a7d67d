/*
 * Shows loading, then starts a red envelope ad watch through watchRedEnvelopeAd, passing the
 * activity type of the bean given at construction and the incoming int. The caller's string
 * callback is reached only through StartWatchCallback.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.ActivityInfo2
import unnamed.Callback2
import unnamed.TwoArgCallback

internal class ApplyRadarRedpackBeanCallback4(private val owner: DramaPlayActivity, private val radarRedpackBean: ActivityInfo2) : Lambda<Unit>(2), TwoArgCallback<Int, Callback2<String, Unit>, Unit> {
    override fun invoke(p1: Int, p2: Callback2<String, Unit>) {
        owner.showLoadingWithAni()
        (owner.presenter as DramaPlayPresenter).run {
            watchRedEnvelopeAd(radarRedpackBean.activityType, p1, HideLoadingCallback(owner), StartWatchCallback(owner, p2))
        }
    }
}
