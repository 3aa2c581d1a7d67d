/*
 * Reschedules a delayed view-finish report each time it is called with a progress value. It
 * computes a delay in milliseconds and stores it on the fragment, cancels any pending report task,
 * and posts a new one on BackgroundExecutor. When the task runs, it clears the stored delay and
 * requests the drama page for the bound episode. On success, it marks that episode finished and
 * tracks the viewing time in seconds.
 */
package com.syvetor.drama.play.csj

import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Lambda
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.DramaTracker

class CSJDramaPlayFragmentOnDPVideoPlay41(
    private val fragment: CSJDramaPlayFragment,
    private val videoDuration: Int,
    private val dramaItem: DramaItem2,
    private val current: Int
) : Lambda<Any>(1), Callback2<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        this.invoke((p1 as Number).toDouble())
        return Unit
    }

    /**
     * 取消旧的看完任务，按剩余时长重新延时上报本集看完
     */
    fun invoke(
        progressFraction: Double
    ) {
        // Delay in ms is progress times duration times 1000, minus the fragment's missed time;
        // e.g. 0.5 and 60 with a miss of 5000 give 30000 - 5000 = 25000.
        fragment.currentViewFinishEpisode = (progressFraction * videoDuration * 1000).toLong() - fragment.cumulativeViewsMiss
        // Integer division drops the remainder, so 25500 ms reports 25 seconds; the task captures
        // the value now.
        val uploadSeconds = fragment.currentViewFinishEpisode!! / 1000
        // Cancelling first means a repeated call replaces the pending report rather than adding a
        // second one.
        fragment.viewDramaFinishRunnable?.let {
            BackgroundExecutor.cancel(it)
        }
        fragment.currentViewFinishEpisode?.let {
            fragment.viewDramaFinishRunnable = Runnable {
                // sent once: a later pause and resume has no time left to count
                fragment.currentViewFinishEpisode = null
                dramaItem.gzdpDrama?.let { gzdpDrama ->
                    DataCenter.getInstance().requestDramaPage(
                        dramaItem,
                        gzdpDrama.id,
                        current,
                        2,
                        gzdpDrama.title,
                        gzdpDrama.type,
                        1,
                        {
                            // current is 1-based here: episode 1 maps to index 0.
                            dramaItem.episodes[current - 1].finished = true
                            DramaTracker.trackViewTime(dramaItem,
                                fragment.moduleName,
                                fragment.moduleOrder,
                                fragment.searchKeywords, uploadSeconds)
                        },
                        {})
                }
            }
            BackgroundExecutor.postDelayed(fragment.viewDramaFinishRunnable!!, it)
        }
    }
}
