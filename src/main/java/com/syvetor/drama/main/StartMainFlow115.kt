/*
 * Works like StartMainFlow114 but drives the first loading view and the red pocket dialog instead
 * of the tip. When success is true and the service is ready, it shows the loading view, stamps the
 * start time, loads the inner screen ad with StartMainFlow11511 and StartMainFlow11512 as
 * callbacks, and starts the timer with StartMainFlow11513. The Activity is handed on to
 * StartMainFlow11511 and StartMainFlow11513, which need it for compare ads and page preloads.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

class StartMainFlow115(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : TwoArgCallback<Boolean, Int, Unit> {
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runWhenReady {
                presenter.view?.showNewUserRedPocketLoadingView()
                // Stamped before the load call, so the time comes before any callback the load
                // fires.
                DramaMainPresenter.setAdLoadStartTimeFor(presenter, System.currentTimeMillis())
                DramaMainPresenter.loadAndShowNewUserInnerScreenAdFor(
                    presenter,
                    activity,
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    StartMainFlow11511(presenter, activity),
                    StartMainFlow11512(presenter)
                )
                DramaMainPresenter.startNewUserInnerScreenAdTimerFor(
                    presenter,
                    StartMainFlow11513(presenter, activity)
                )
            }
        }
    }
}
