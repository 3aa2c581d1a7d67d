/*
 * Is handed to the timer by StartMainFlow115 and follows the failure branch of StartMainFlow11511.
 * It records a session start, dismisses the first loading view, shows the red pocket dialog,
 * requests a compare ad with the extra true flag, and preloads two pages through
 * ACompareLoadCenter.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.DramaTracker2
import unnamed.NoArgFunction
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

class StartMainFlow11513(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : NoArgFunction<Unit> {
    override fun invoke() {
        // Tracking comes first and does not use the view, so it is recorded even when no view is
        // attached.
        DramaTracker2.trackSessionStart()
        presenter.view?.dismissNewUserRedPocketLoadingView()
        presenter.view?.showNewUserRedPocketDialog(true)
        DramaMainPresenter.loadCompareAdFor(presenter, activity, RedPocketConfig.getCompareAdPosition(), true)
        // Decoded strings whose results are not used
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Preloading uses the stored activity, so this callback keeps that activity referenced
        // until it runs.
        ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
        ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
    }
}
