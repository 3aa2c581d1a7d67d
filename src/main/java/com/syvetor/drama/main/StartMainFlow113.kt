/*
 * When success is true, waits for the main service to be ready, then shows the new-user red pocket
 * dialog if a view is attached; the code is ignored.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.TwoArgCallback

class StartMainFlow113(private val presenter: DramaMainPresenter) : TwoArgCallback<Boolean, Int, Unit> {
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runWhenReady {
                presenter.view?.showNewUserRedPocketDialog(true)
            }
        }
    }
}
