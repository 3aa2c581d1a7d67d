/*
 * Reports an ad eCPM event when a cached ad result arrives, taking the eCPM from the ValidCache
 * and the drama context from the owning play activity.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.DramaTracker

internal class ApplyRadarRedpackBeanCallback18(private val owner: DramaPlayActivity) : Lambda<Unit>(1), Callback2<ValidCache, Unit> {
    override fun invoke(p1: ValidCache) {
        DramaTracker.trackAdEcpm(owner.dramaItem, owner.moduleName, owner.moduleOrder, owner.searchKeywords, p1.ecpm)
    }
}
