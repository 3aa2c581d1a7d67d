/*
 * Turns the full DramaItem2 list into at most one DramaItem group and delivers it to callback. The
 * grouping runs on TaskExecutor, and the result is handed back through BackgroundExecutor. The
 * group takes its type and typeName from the first drama type config in center.userInfo. Its items
 * come from center.buildList, using that config's exclusions and special index settings over
 * allList.
 */
package com.syvetor.drama.datacenter

import android.os.SystemClock
import unnamed.BackgroundExecutor
import unnamed.DramaItem
import unnamed.DramaItem2
import unnamed.StringDecryptor
import unnamed.TaskExecutor

class RequestAllDramaListCallback(
    private val startElapsedRealtime: Long,
    private val center: DataCenter,
    private val callback: (List<DramaItem>) -> Unit
): (List<DramaItem2>) -> Unit {
    override fun invoke(allList: List<DramaItem2>) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (SystemClock.elapsedRealtime() - startElapsedRealtime)
        TaskExecutor.getInstance().execute {
            val result = mutableListOf<DramaItem>()
            // If userInfo or dramaTypeConfigs is null or empty, callback still runs, but with an
            // empty list.
            center.userInfo?.let {
                it.dramaTypeConfigs?.let { typeConfigs ->
                    if (typeConfigs.isNotEmpty()) {
                        // Configs after the first are not turned into groups.
                        val config = typeConfigs[0]
                        val item = DramaItem()
                        item.type = config.type
                        item.typeName = config.typeName
                        item.items = center.buildList(
                            config.excludeIds, config.type, config.typeName, config.specialIdxConfigs, allList
                        )
                        result.add(item)
                    }
                }
            }

            BackgroundExecutor.execute {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (SystemClock.elapsedRealtime() - startElapsedRealtime)
                callback.invoke(result)
            }
        }
    }
}
