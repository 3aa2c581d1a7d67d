// Stand-in for the ad SDK: loads no ad and uses no network. A load answers "loaded" and a show runs the
// steps a shown ad would (shown, then closed, with the reward before the close for rewarded ads), each on
// the main thread.
package com.syvetor.basis.standin

import android.os.Handler
import android.os.Looper

class StandInAdService {
    private val main = Handler(Looper.getMainLooper())

    var loaded = false
        private set

    fun load(onLoaded: () -> Unit) {
        main.post {
            loaded = true
            onLoaded()
        }
    }

    fun show(rewarded: Boolean, onShown: () -> Unit, onReward: () -> Unit, onClosed: () -> Unit) {
        main.post {
            onShown()
            if (rewarded) onReward()
            loaded = false
            onClosed()
        }
    }

    fun release() {
        loaded = false
        main.removeCallbacksAndMessages(null)
    }
}
