/*
 * Runs as the callback for a fetched drama list p1. On a TaskExecutor thread it rebuilds the
 * episode list of each requested id, then hands the results to successCallback on the main thread.
 * For each drama, episodes 1 through total are first created with true. Numbers taken from
 * unlockEpisodes and from 1 to indexUnlock are then re-created with false and replace them.
 * finishedEpisodes then marks entries as finished. Ids missing from p1, or with no gzdpDrama, are
 * left out; the rest keep dramaId order.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.DramaItem2
import unnamed.Function1Callback
import unnamed.TaskExecutor

/**
 * 按 id 取出剧目并按解锁、看完记录生成剧集列表
 */
internal class RequestDramaEpisodesCallback(
    private val dramaId: List<String>,
    private val center: DataCenter,
    private val successCallback: (MutableList<DramaItem2>) -> Unit,
) : Function1Callback<List<DramaItem2>, Unit> {

    override fun invoke(p1: List<DramaItem2>) {
        TaskExecutor.getInstance().execute {
            val result = mutableListOf<DramaItem2>()

            for (id1 in dramaId) {
                val drawItem = center.findItemInList(id1.toString(), p1)
                drawItem ?: continue
                val drama = drawItem.gzdpDrama

                drama ?: continue

                // A sorted set, so membership and order follow EpisodeItem's compareTo.
                val allList = sortedSetOf<DramaItem2.EpisodeItem>()
                for (i1 in 0 until drama.total) {
                    allList.add(DramaItem2.EpisodeItem.create(i1 + 1, true))
                }

                val emptyList = sortedSetOf<DramaItem2.EpisodeItem>()
                if (drawItem.unlockEpisodes != null) {
                    drawItem.unlockEpisodes!!.forEach {
                        val split = it.split(*arrayOf<String>())
                        if (split.isNotEmpty()) {
                            try {
                                if (split.size > 1) {
                                    val min = Integer.parseInt(split[0])
                                    val max = Integer.parseInt(split[1])
                                    for (i in min..max) {
                                        emptyList.add(DramaItem2.EpisodeItem.create(i, false))
                                    }
                                } else {
                                    val min = Integer.parseInt(split[0])
                                    emptyList.add(DramaItem2.EpisodeItem.create(min, false))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }

                // For example, indexUnlock 3 adds episodes 1, 2 and 3; values below 1 add nothing.
                if (drawItem.indexUnlock >= 1) {
                    for (j in 1..drawItem.indexUnlock) {
                        emptyList.add(DramaItem2.EpisodeItem.create(j, false))
                    }
                }

                // Removing and then adding replaces the true entries with the false ones for the
                // same numbers. A plain addAll would keep the existing entries, because a set
                // ignores duplicates.
                allList.removeAll(emptyList)
                allList.addAll(emptyList)
                // The finished markers below address this list by position, using episode number
                // minus one.
                drawItem.episodes = mutableListOf<DramaItem2.EpisodeItem>().apply { addAll(allList) }

                // 完结
                if (drawItem.finishedEpisodes != null) {
                    drawItem.finishedEpisodes!!.forEach {
                        it.split(*arrayOf<String>()).let {
                            if (it.isNotEmpty()) {
                                try {
                                    if (it.size > 1) {
                                        var min = Integer.parseInt(it[0])
                                        val max = Integer.parseInt(it[1])
                                        for (k in min..max) {
                                            drawItem.episodes[k - 1].finished = true
                                        }
                                    } else {
                                        val index = Integer.parseInt(it[0])
                                        // An out-of-range number, such as 0, throws
                                        // IndexOutOfBoundsException; the catch skips it and moves
                                        // on to the next entry.
                                        drawItem.episodes[index - 1].finished = true
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                }

                // Written back before delivery, so center holds the rebuilt episodes when
                // successCallback runs.
                center.updateItem(drawItem)
                result.add(drawItem)
            }

            // Delivered on the main thread even when no id matched, in which case the list is
            // empty.
            BackgroundExecutor.runOnMain {
                successCallback.invoke(result)
            }
        }
    }
}
