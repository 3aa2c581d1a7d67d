/*
 * Sends a popup eCPM tracking event for the drama in the owning play activity. It combines the
 * activity's drama item, module name, module order and search keywords with a decoded label and
 * the incoming value string.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DramaTracker
import unnamed.StringDecoder
import unnamed.TwoArgCallback

internal class ApplyRadarRedpackBeanCallback15(private val owner: DramaPlayActivity) : Lambda<Unit>(2), TwoArgCallback<String, Boolean, Unit> {
    override fun invoke(p1: String, p2: Boolean) {
        if (p2) {
            // p1 is forwarded unchanged as the final argument, after the decoded label.
            DramaTracker.trackPopupEcpmSimple(owner.dramaItem, owner.moduleName, owner.moduleOrder, owner.searchKeywords, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                p1)
        }else{
            DramaTracker.trackPopupEcpmSimple(owner.dramaItem, owner.moduleName, owner.moduleOrder, owner.searchKeywords, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                p1)
        }
    }
}
