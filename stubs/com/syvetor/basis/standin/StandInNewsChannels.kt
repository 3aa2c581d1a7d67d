// Stand-in for the news content SDK's channel list: no SDK, no network; it offers no channels.
package com.syvetor.basis.standin

import android.content.Context
import android.os.Handler
import android.os.Looper

class StandInNewsChannels {

    /** Answers the channels of the content position in [request]: none. */
    fun loadChannels(context: Context?, request: Any?, callback: (List<Any?>) -> Any?) {
        Handler(Looper.getMainLooper()).post { callback(emptyList()) }
    }
}
