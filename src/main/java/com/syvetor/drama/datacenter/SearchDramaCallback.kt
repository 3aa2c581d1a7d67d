/*
 * Filters a list of drama items by title and hands the matches to a result callback on the
 * background executor.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.VoidResult

class SearchDramaCallback(val dramaName: String, val dramaItemResult: MutableList<DramaItem2>, val callback: (List<DramaItem2>) -> Unit) : Callback2<List<DramaItem2>, VoidResult> {
    /**
     * 从列表中取出标题包含剧名的短剧，并交给回调
     */
    override fun invoke(items: List<DramaItem2>): VoidResult {
        val name = dramaName
        val rst = dramaItemResult

        for (item in items){
            val t = item.gzdpDrama
            // Items with no drama are skipped, and the title test is case-sensitive.
            if(t != null && t.title.contains(name)){
                // Matches are appended to the caller's list, so anything already in it stays.
                rst.add(item)
            }
        }

        BackgroundExecutor.execute {
            callback.invoke(rst)
        }
        return VoidResult
    }
}
