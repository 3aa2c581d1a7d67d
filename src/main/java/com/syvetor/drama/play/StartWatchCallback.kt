/*
 * Handles the string result of a red envelope watch request. A non-null result hides loading and
 * reaches the caller's callback, while null shows a loading message that is hidden one second
 * later. A StatusHolder(0) event is then posted on the default EventBus.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.StatusHolder
import unnamed.StringDecoder

internal class StartWatchCallback(private val owner: DramaPlayActivity, private val startWatchCallback: Callback2<String, Unit>) : Lambda<Unit>(1), Callback2<String?, Unit> {

    override fun invoke(p1: String?) {
        if (p1 == null) {
            owner.showLoading(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            // Clearing the handler's pending callbacks first means repeated null results leave
            // only one delayed hide, restarting the one-second wait.
            owner.getLoadingV2DialogNoADHandler().removeCallbacksAndMessages(null)
            owner.getLoadingV2DialogNoADHandler().postDelayed({
                hideLoadingAfterDelay(owner)
            }, 1000)
        } else {
            owner.hideLoading()
            startWatchCallback.invoke(p1)
        }

        EventBus.getDefault().post(StatusHolder(0))
    }

    companion object {
        private fun hideLoadingAfterDelay(owner: DramaPlayActivity) {
            owner.hideLoading()
        }
    }
}
