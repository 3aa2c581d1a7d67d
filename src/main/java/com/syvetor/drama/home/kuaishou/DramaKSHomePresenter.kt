/*
 * Fetches the balance from DataCenter and passes it to the attached view, which the fragment sets
 * and destroy clears.
 */
package com.syvetor.drama.home.kuaishou

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaKSHomeView
import unnamed.LifecycleCallbacks

class DramaKSHomePresenter : LifecycleCallbacks {

    var view: DramaKSHomeView? = null

    override fun resume() {

    }

    override fun pause() {

    }

    override fun destroy() {
        this.view = null
    }

    fun requestBalanceInfo() {
        // Results arriving after destroy are dropped, since view is then null.
        DataCenter.getInstance().getBalanceInfo{ balanceInfo ->
            view?.balanceInfoCallback(balanceInfo)
        }
    }
}
