/*
 * No-argument callback that hides the owning activity's loading view;
 * ApplyRadarRedpackBeanCallback4 passes it as the hide step.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.NoArgFunction

internal class HideLoadingCallback(private val owner: DramaPlayActivity) : Lambda<Unit>(0), NoArgFunction<Unit> {
    override fun invoke() {
        owner.hideLoading()
    }
}
