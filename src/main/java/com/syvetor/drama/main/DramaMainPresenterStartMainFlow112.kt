/*
 * Shorter start flow: when permission is usable, it shows the new-user red pocket dialog on the
 * main service with no ad step.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager

class DramaMainPresenterStartMainFlow112(private val presenter: DramaMainPresenter):(Boolean, Int) -> Unit {
	override fun invoke(permissionUsable: Boolean, fromFlow: Int) {
		if (!permissionUsable){
			return
		}
		ComponentManager.innerServiceComponent.mainService().get {
			presenter.view?.showNewUserRedPocketDialog(true)
		}
	}
}
