/*
 * Handles the inner screen ad load result from StartMainFlow115. Either way, it dismisses the
 * first loading view, requests a compare ad for the position taken from RedPocketConfig, and asks
 * ACompareLoadCenter to preload two pages for the activity. A failed load also shows the red
 * pocket dialog and passes an extra true flag to the compare ad request. This matches what
 * StartMainFlow11513 does when the timer path is taken.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import unnamed.Callback2
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

class StartMainFlow11511(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : Callback2<Boolean, Unit> {
    override fun invoke(loaded: Boolean) {
        if (loaded) {
            presenter.view?.dismissNewUserRedPocketLoadingView()
            // A successful load uses the three-argument form, without the trailing true flag that
            // the failure branch passes.
            DramaMainPresenter.loadCompareAdFor(presenter, activity, RedPocketConfig.getCompareAdPosition())
            // Decoded strings whose results are not used
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Each preload gets a string decoded at call time, plus the activity this callback
            // holds.
            ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
        } else {
            presenter.view?.dismissNewUserRedPocketLoadingView()
            // Only the failure branch shows the dialog here, in the same order as
            // StartMainFlow11513: dismiss the view, show the dialog, then request the compare ad.
            presenter.view?.showNewUserRedPocketDialog(true)
            DramaMainPresenter.loadCompareAdFor(presenter, activity, RedPocketConfig.getCompareAdPosition(), true)
            // Decoded strings whose results are not used
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
            ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
        }
    }
}
