/*
 * Handles a drama-detail response. If it is null, empty or shorter than the requested id list,
 * DramaUtil fills the gaps by index, reusing what arrived. Otherwise the list goes straight into
 * the view.
 */
package com.syvetor.drama.view

import com.syvetor.drama.util.DramaUtil

import unnamed.DramaItem2

class DramaLoadFallbackCallback(
        private val recommendDramaConfigIds: List<String>,
        private val view: NewUserTipView,
        private val sourceType: Int) : Function1<List<DramaItem2>?, Unit> {
    override fun invoke(p1: List<DramaItem2>?) {
        if (p1.isNullOrEmpty() || recommendDramaConfigIds.size > p1.size) {
            // A null response becomes an empty list, so the by-index fetch always gets a non-null
            // partial list.
            val emptyOfList: List<DramaItem2> = p1 ?: emptyList<DramaItem2>()
            DramaUtil.fetchUpDpDramaByIndex(recommendDramaConfigIds, emptyOfList, DramaListLoadedCallback(view, sourceType))
            return
        }
        view.itemList.clear()
        view.itemList.addAll(p1)
        view.onDataLoaded(sourceType, view.dataList)
    }
}
