/*
 * Runs when the new-user inner-screen ad timer fires. It records a session start, swaps the
 * loading view for the red-pocket dialog, starts a compare-ad load under the red-pocket ad key and
 * preloads two pages for the activity.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.DramaTracker2
import unnamed.NoArgFunction
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

class MainFlowRedPocketLoadHandler(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : NoArgFunction<Unit> {
    override fun invoke() {
        DramaTracker2.trackSessionStart()
        // From here on, these steps match the failure branch of MainFlowRedPocketResultHandler, so
        // a timeout and a failed load leave the same screen state.
        presenter.view?.dismissNewUserRedPocketLoadingView()
        presenter.view?.showNewUserRedPocketDialog(true)
        DramaMainPresenter.loadCompareAdFor(presenter, activity, RedPocketConfig.adKey, true)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Both preloads use the activity given at construction, the same one passed to the
        // compare-ad load.
        ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
        ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
    }
}
