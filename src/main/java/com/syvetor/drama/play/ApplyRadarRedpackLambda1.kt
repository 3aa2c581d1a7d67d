package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.Callback2

internal class ApplyRadarRedpackLambda1(private val owner: DramaPlayActivity) :
    Lambda<Unit>(1), Callback2<Callback2<String, Unit>, Unit> {
    // Hands the presenter's current ad id to the given callback.
    override fun invoke(callback: Callback2<String, Unit>) {
        callback.invoke((owner.presenter as DramaPlayPresenter).getCurrentAdId())
    }
}
