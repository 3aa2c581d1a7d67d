/*
 * Wraps the caller's ad-ready callback, which always receives whatever AdLoader2 arrives, while
 * the loading UI differs by case. A null loader swaps loading for a self-hiding message, and a
 * real loader hides loading before the caller runs.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.AdLoader2
import unnamed.Callback2
import unnamed.StringDecoder

internal class ReadyShowAdCallback(private val owner: DramaPlayActivity, private val readyCallback: Callback2<AdLoader2?, Unit>) : Lambda<Unit>(1), Callback2<AdLoader2?, Unit> {

    override fun invoke(p1: AdLoader2?) {
        if (p1 == null) {
            owner.showLoadingAutoHide(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
            readyCallback.invoke(null)
        } else {
            owner.hideLoading()
            readyCallback.invoke(p1)
        }
    }
}
