/*
 * Loads drama data for a source type. Type 1 requests details for the recommended ids and
 * continues in DramaLoadFallbackCallback. Every other type converts the view's dataList into cards
 * right away.
 */
package com.syvetor.drama.view

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.DramaUtil

class RequestDataCallback(private val recommendDramaConfigIds: List<String>, private val view: NewUserTipView) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 1) {
            DataCenter.getInstance().requestDramaDetail(recommendDramaConfigIds, DramaLoadFallbackCallback(recommendDramaConfigIds, view, p1))
            return
        }
        val list = DramaUtil.toDramaCards(p1, view.dataList)
        // An empty conversion keeps the previous items, but onDataLoaded is still called.
        if (list.isNotEmpty()) {
            view.itemList.clear()
            view.itemList.addAll(list)
        }
        view.onDataLoaded(p1, view.dataList)
    }
}
