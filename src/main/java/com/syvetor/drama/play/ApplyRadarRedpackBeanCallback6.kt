/*
 * On a non-null string, records two events in order: trackEvent8 with the drama context, then a
 * popup event with a decoded label. The string's content is not used, and null sends nothing.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.DramaTracker
import unnamed.StringDecoder

internal class ApplyRadarRedpackBeanCallback6(private val owner: DramaPlayActivity) : Lambda<Unit>(1), Callback2<String?, Unit> {
    override fun invoke(p1: String?) {
        p1?.let {
            DramaTracker.trackEvent8(owner.dramaItem, owner.moduleName, owner.moduleOrder, owner.searchKeywords)
            DramaTracker.trackPopup(owner.dramaItem, owner.moduleName, owner.moduleOrder, owner.searchKeywords, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
}
