/*
 * Handles ad events for an AdLoader2 request. On load it resets the view's state and shows the ad
 * in the view's activity. On close or either kind of failure it resets and then goes to watching.
 */
package com.syvetor.drama.view

import unnamed.AdError
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.StringDecryptor

class ShowDramaBListener(private val view: NewUserTipView, private val adLoader: AdLoader2) : AdEventListener() {
    override fun onLoaded() {
        super.onLoaded()
        NewUserTipView.callResetState(view)
        adLoader.show(NewUserTipView.getActivityOf(view))
    }

    override fun onClosed() {
        super.onClosed()
        NewUserTipView.callResetState(view)
        view.goToWatch()
    }

    override fun onFailed(message: String?) {
        super.onFailed(message)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf());
        val text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + message
        NewUserTipView.callResetState(view)

        view.goToWatch()
    }

    /**
     * A reward only calls the base handler, so no toast check happens in this listener.
     */
    override fun onReward() {
        super.onReward()
    }

    override fun onFailed(error: AdError?) {
        super.onFailed(error)
        NewUserTipView.callResetState(view)
        view.goToWatch()
    }
}
