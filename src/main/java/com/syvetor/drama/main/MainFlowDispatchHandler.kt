/*
 * Dispatches on a continue flag and an integer type. Type 1 clears the cached new-user red-pocket
 * flag and claims the award. Types 5 and 6 start the new-user inner-screen ad load and its timer,
 * each wired to its own handler. Type 7 runs the new-user check that drives the tip.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainService
import com.syvetor.drama.util.UserUtil
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

class MainFlowDispatchHandler(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : TwoArgCallback<Boolean, Int, Unit> {
    override fun invoke(shouldContinue: Boolean, type: Int) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + type
        when {
            // Types 1, 5 and 6 take effect only when shouldContinue is true; with false they fall
            // to the else branch.
            shouldContinue && type == 1 -> {
                UserUtil.newUserRedPocketCache = false
                presenter.receiveAward()
            }
            shouldContinue && (type == 5 || type == 6) -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val mainService: IMainService = ComponentManager.instance.getMainService()
                // Everything in this block waits until the main service reports ready, so nothing
                // loads or times out before that.
                mainService.onReady {
                    presenter.view?.showNewUserRedPocketLoadingView()
                    DramaMainPresenter.updateLastActionTime(presenter, System.currentTimeMillis())
                    // The result handler and delay handler are given to the ad load, and the load
                    // handler to the timer, so whichever outcome arrives picks the next step.
                    DramaMainPresenter.loadAndShowNewUserInnerScreenAdFor(
                        presenter,
                        activity,
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        MainFlowRedPocketResultHandler(presenter, activity),
                        MainFlowRedPocketDelayHandler(presenter)
                    )
                    DramaMainPresenter.startNewUserInnerScreenAdTimerFor(
                        presenter,
                        MainFlowRedPocketLoadHandler(presenter, activity)
                    )
                }
            }
            // Type 7 ignores shouldContinue, so it is taken even when the flag is false.
            type == 7 -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                UserUtil.isNewUser(MainFlowNewUserTipHandler(presenter))
            }
            else -> {
                // Any other case hides the tip. For example, shouldContinue false with type 5 ends
                // here.
                presenter.view?.showNewUserTip(false)
            }
        }
    }
}
