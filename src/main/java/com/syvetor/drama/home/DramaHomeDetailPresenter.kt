/*
 * Loads drama groups from DataCenter and maps each one into a DramaItem for the attached view. The
 * view is read when the result arrives, so attach must come first, and after destroy any late
 * result is dropped.
 */
package com.syvetor.drama.home

import com.syvetor.drama.datacenter.DataCenter

import unnamed.DramaItem
import unnamed.DramaListCallback
import unnamed.LifecycleCallbacks

class DramaHomeDetailPresenter : unnamed.LifecycleCallbacks {

    var view: unnamed.DramaListCallback? = null
        private set

    fun attach(view: unnamed.DramaListCallback?) {
        this.view = view
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun destroy() {
        this.view = null
    }

    fun requestAllDramaListByHeatType() {
        DataCenter.getInstance().requestAllDramaListByHeatType {
            // Produces one DramaItem per group, in group order.
            view?.allDramaListByHeatTypeCallback(it.map { group ->
                DramaItem().apply {
                    type = group.type
                    typeName = group.name
                    items = group.dramas
                }
            })
        }
    }
}
