/*
 * Replaces the view's item list with the loaded dramas, then notifies the view with the stored
 * source type.
 */
package com.syvetor.drama.view

import unnamed.DramaItem2

class DramaListLoadedCallback(private val view: NewUserTipView, private val sourceType: Int) : Function1<List<DramaItem2>, Unit> {
    override fun invoke(p1: List<DramaItem2>) {
        view.itemList.clear()
        view.itemList.addAll(p1)
        view.onDataLoaded(sourceType, view.dataList)
    }
}
