/*
 * Merges viewing history from the data center into the items passed in, working on a task thread.
 * It returns at most eight merged items to the callback on the main thread.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.DramaItem2
import unnamed.Function1Callback
import unnamed.TaskExecutor

internal class RequestDramaListHistoryCallback(
    private val center: DataCenter,
    private val callback: (List<DramaItem2>) -> Unit,
) : Function1Callback<List<DramaItem2>, Unit> {
    override fun invoke(p1: List<DramaItem2>) {
        TaskExecutor.getInstance().execute {
            val items = mutableListOf<DramaItem2>()
            val dramaList = center.getDramaList()
            run loop@{
                // Walks the history in the data center's order, so the result keeps that order; a
                // null history list gives an empty result.
                dramaList?.forEachIndexed { index, item ->
                    val id = item.id
                    val visible = center.findItemInList(id, p1)
                    if (visible != null) {
                        // Copies progress from the history entry onto the matching item, changing
                        // that item in place rather than building a copy.
                        visible.gzdpDrama.apply {
                            current = item.lastViewNo
                        }
                        visible.lastViewNo = item.lastViewNo
                        visible.lastViewTime = item.lastViewTime
                        visible.unlockEpisodes = item.unLockEpisodes
                        visible.finishedEpisodes = item.finishEpisodes
                        visible.viewOrder = item.viewOrder
                        items.add(visible)
                    }
                    // Stops once eight items are collected; history entries with no match in p1
                    // add nothing and don't count.
                    if(items.size >= 8){
                        return@loop
                    }
                }
            }
            BackgroundExecutor.runOnMain {
                callback.invoke(items)
            }
        }
    }
}
