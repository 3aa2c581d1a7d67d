/*
 * Reacts to ad events for a request started through ACompareLoadCenter. Every event except reward
 * first resets the view's state. A load then shows this request and removes its entries, while a
 * close or either kind of failure sends the view to watching. A reward asks the view to check
 * whether to show a toast.
 */
package com.syvetor.drama.view

import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.AdError
import unnamed.AdEventListener
import unnamed.StringDecryptor

class ShowDramaAListener(private val view: NewUserTipView, private val loadParams: ACompareLoadCenter.LoadParams) : AdEventListener() {
    override fun onLoaded() {
        super.onLoaded()
        NewUserTipView.callResetState(view)
        // Both calls take the params built by DramaAConfigCallback, so they act on this request's
        // pages.
        ACompareLoadCenter.instance.showLoaded(loadParams)
        ACompareLoadCenter.instance.removeEntries(loadParams)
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

    override fun onReward() {
        super.onReward()
        NewUserTipView.callCheckShowToast(view)
    }

    /**
     * The AdError overload ends the same way as the message overload: the state is reset, then the
     * view goes to watching.
     */
    override fun onFailed(error: AdError?) {
        super.onFailed(error)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf());
        val text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + error?.message
        NewUserTipView.callResetState(view)

        view.goToWatch()
    }
}
