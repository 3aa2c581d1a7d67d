/*
 * Takes the Boolean result of the new-user inner-screen ad load that MainFlowDispatchHandler
 * starts. Both branches remove the loading view and preload the same two pages. On success it
 * loads the new-user red-pocket ad. On failure it opens the red-pocket dialog and starts a
 * compare-ad load, the same steps MainFlowRedPocketLoadHandler takes when the timer fires.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.Function1Callback
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

class MainFlowRedPocketResultHandler(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : Function1Callback<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            presenter.view?.dismissNewUserRedPocketLoadingView()
            // Success goes straight to the red-pocket ad under the configured key, with no dialog
            // opened first.
            DramaMainPresenter.loadNewUserRedPocketAd(presenter, activity, RedPocketConfig.adKey)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            // Returning here keeps the success path from also opening the dialog and starting the
            // compare-ad load below.
            return
        }
        presenter.view?.dismissNewUserRedPocketLoadingView()
        // On failure the dialog is shown first, and then the compare-ad load is started with the
        // same key and a true flag as the load handler uses.
        presenter.view?.showNewUserRedPocketDialog(true)
        DramaMainPresenter.loadCompareAdFor(presenter, activity, RedPocketConfig.adKey, true)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
        ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
    }
}
