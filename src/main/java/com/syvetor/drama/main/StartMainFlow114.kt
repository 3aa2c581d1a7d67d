/*
 * When success is true and the main service is ready, shows the second loading view, stamps the ad
 * load start time, and then starts both the new-user inner screen ad load and its timer.
 * StartMainFlow11411 receives the load result, StartMainFlow11412 is the load's other callback,
 * and StartMainFlow11413 is given to the timer. StartMainFlow11411 and StartMainFlow11413 both
 * dismiss the second loading view.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

class StartMainFlow114(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : TwoArgCallback<Boolean, Int, Unit> {
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runWhenReady {
                presenter.view?.showNewUserRedPocketLoadingView2()
                // The time is stamped before the load call, so it comes before anything the load
                // triggers.
                DramaMainPresenter.setAdLoadStartTimeFor(presenter, System.currentTimeMillis())
                DramaMainPresenter.loadAndShowNewUserInnerScreenAdFor(
                    presenter,
                    activity,
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    StartMainFlow11411(presenter),
                    StartMainFlow11412(presenter)
                )
                DramaMainPresenter.startNewUserInnerScreenAdTimerFor(
                    presenter,
                    StartMainFlow11413(presenter)
                )
            }
        }
    }
}
