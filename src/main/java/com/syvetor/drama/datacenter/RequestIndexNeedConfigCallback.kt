/*
 * When the result is true, stores the current elapsed time. Then, on a background thread, it hands
 * the result to each non-null queued callback on the main thread, empties the queue and clears the
 * loading flag.
 */
package com.syvetor.drama.datacenter

import android.os.SystemClock
import unnamed.BackgroundExecutor
import unnamed.Function1Callback

internal class RequestIndexNeedConfigCallback(private val center: DataCenter) :
    Function1Callback<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        if (visible) {
            // Uses elapsedRealtime, which is not affected by wall-clock changes.
            center.setCacheDuration(SystemClock.elapsedRealtime())
        }

        commonExecute(visible, center)
    }

    private fun commonExecute(visible: Boolean, center: DataCenter) {
        BackgroundExecutor.post({
            for (callback in center.getCallbacks()) callback?.let {
                BackgroundExecutor.runOnMain {
                    it.invoke(visible)
                }
            }
            center.getCallbacks().clear()
            center.getLoadingFlag2().set(false)
        }, true)
    }
}
