/*
 * A boolean callback that hides the play page's loading dialog whatever the result.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda

class HideLoadingOnResultCallback(val thisRun: DramaPlayActivity) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(aBoolean: Boolean) {
        thisRun.hideLoading()
    }
}
