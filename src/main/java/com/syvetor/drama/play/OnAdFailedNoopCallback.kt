/*
 * Accepts an ad-failed result and does nothing with it.
 */
package com.syvetor.drama.play

import unnamed.Function1Callback

internal object OnAdFailedNoopCallback : Function1Callback<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        // The result is ignored.
    }
}
