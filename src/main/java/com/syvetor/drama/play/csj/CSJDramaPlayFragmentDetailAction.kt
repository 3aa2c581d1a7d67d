/*
 * A no-argument callback bound to one fragment and drama: invoke reports play start to the
 * fragment's play callback when one is set, then tracks the event with the fragment's module and
 * search fields.
 */
package com.syvetor.drama.play.csj

import kotlin.jvm.internal.Lambda
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.NoArgFunction

class CSJDramaPlayFragmentDetailAction(
    private val fragment: CSJDramaPlayFragment,
    private val dramaItem: DramaItem2
) : Lambda<Any>(0), NoArgFunction<Any> {

    override fun invoke(): Any {
        this.performAction()
        return Unit
    }

    fun performAction() {
        fragment.getDramaPlayCallBack()?.onPlayStarted()
        DramaTracker.trackEvent59(dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords)
    }
}
