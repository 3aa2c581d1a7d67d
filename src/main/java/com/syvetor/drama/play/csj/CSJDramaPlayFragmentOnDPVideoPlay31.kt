/*
 * A one-argument callback bound to a fragment, a drama and an episode number current. It ignores
 * its Int argument, and every effect uses current. It adds that episode to the fragment's unlock
 * list, unlocks the drama's cached episode, tracks the event, and then reports page selection of
 * current.
 */
package com.syvetor.drama.play.csj

import kotlin.jvm.internal.Lambda
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.DramaTracker

class CSJDramaPlayFragmentOnDPVideoPlay31(
    private val fragment: CSJDramaPlayFragment,
    private val dramaItem: DramaItem2,
    private val current: Int
) : Lambda<Any>(1), Callback2<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        this.invoke((p1 as Number).toInt())
        return Unit
    }

    /**
     * 记录当前剧集已解锁，并取消缓存剧集的锁定状态
     */
    fun invoke(position: Int) {
        fragment.hasUnLockList.add(dramaItem.getEpisode(current))
        // With no cachedIndex, or no episode at it, no lock changes.
        dramaItem.cachedIndex?.toInt()?.let {
            dramaItem.getEpisode(it)?.locked = false
        }
        DramaTracker.trackEvent3(dramaItem,
            fragment.moduleName,
            fragment.moduleOrder,
            fragment.searchKeywords)
        fragment.getDramaPlayCallBack()?.onPageSelected(current)
    }
}
