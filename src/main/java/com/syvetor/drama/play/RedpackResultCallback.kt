/*
 * Handles the result of a red envelope ad watch. A null result shows loading for one second. A
 * non-null result hides loading, starts video watching with that string and tracks it. Both paths
 * end by posting StatusHolder(0).
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaTracker
import unnamed.StatusHolder
import unnamed.StringDecryptor

class RedpackResultCallback(
    private val activity: DramaPlayActivity,
    private val startWatchVideoFunctionIt: (String) -> Unit
) : (String?) -> Unit {

    override fun invoke(t: String?) {
        if (t == null) {
            activity.showLoading(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // Clearing all pending messages first stops an earlier delayed hide from cutting this
            // one-second loading short.
            activity.loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
            activity.loadingV2DialogNoADHandler.postDelayed({
                activity.hideLoading()
            }, 1000)
        } else {
            activity.hideLoading()
            startWatchVideoFunctionIt.invoke(t)
            DramaTracker.trackFloatingRedpacket(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                t
            )
        }
        // Posted on both branches, after loading has been shown or hidden.
        EventBus.getDefault().post(StatusHolder(0))
    }
}
