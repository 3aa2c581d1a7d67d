/*
 * Callback with no arguments that casts the activity's presenter to DramaPlayPresenter and calls
 * queryEarnProgressRedEnvelope.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.NoArgFunction

internal class ApplyRadarRedpackBeanCallback2(private val owner: DramaPlayActivity) : Lambda<Unit>(0), NoArgFunction<Unit> {
    override fun invoke() {
        (owner.presenter as DramaPlayPresenter).queryEarnProgressRedEnvelope()
    }
}
