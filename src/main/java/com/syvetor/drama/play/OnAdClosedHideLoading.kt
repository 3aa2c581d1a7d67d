/*
 * Hides the activity's loading indicator whenever the ad-closed result arrives, whatever its
 * value.
 */
package com.syvetor.drama.play

import unnamed.Function1Callback

internal class OnAdClosedHideLoading(
    private val activity: DramaPlayActivity,
) : Function1Callback<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        activity.hideLoading()
    }
}
