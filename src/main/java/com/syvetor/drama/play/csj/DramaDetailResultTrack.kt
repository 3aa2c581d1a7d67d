/*
 * Deferred callback: each invoke reports a tracking event for dramaItem with the owning fragment's
 * module name, order and search keywords.
 */
package com.syvetor.drama.play.csj

import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.NoArgFunction

class DramaDetailResultTrack(val dramaItem: DramaItem2,
    private val owner: CSJDramaPlayFragment):NoArgFunction<Unit> {
    override fun invoke() {
        track()
    }
    private fun track(){
        DramaTracker.trackEvent58(dramaItem,owner.moduleName,owner.moduleOrder,owner.searchKeywords)
    }
}
