/*
 * Runs the new-user red pocket start flow after a permission check. On the main service it shows a
 * loading view, stamps the presenter's last action time, requests an inner screen ad and starts a
 * timer. The ad callbacks and the timer each end by dismissing the loading view, showing the red
 * pocket dialog, or both.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.DramaTracker2
import unnamed.StringDecryptor

class DramaMainPresenterStartMainFlow111(
	private val presenter: DramaMainPresenter,
	private val activity: Activity,
) : (Boolean, Int) -> Unit {
	override fun invoke(permissionUsable: Boolean, fromFlow: Int) {
		// Without usable permission the flow stops and nothing is shown.
		if (!permissionUsable) {
			return
		}

		ComponentManager.innerServiceComponent.mainService().get {
			presenter.view?.showNewUserRedPocketLoadingView()
			presenter.setLastActionTime(System.currentTimeMillis())
			presenter.loadAndShowNewUserInnerScreenAdFor(
				activity,
				StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
				{ availableState ->
					if (availableState) {
						presenter.view?.dismissNewUserRedPocketLoadingView()
					} else {
						presenter.view?.dismissNewUserRedPocketLoadingView()
						presenter.view?.showNewUserRedPocketDialog(true)
					}

				},
				{
					presenter.view?.showNewUserRedPocketDialog(true)
				})

			presenter.startNewUserInnerScreenAdTimerFor {
				DramaTracker2.trackSessionStart()
				presenter.view?.dismissNewUserRedPocketLoadingView()
				presenter.view?.showNewUserRedPocketDialog(true)
			}
		}
	}
}
