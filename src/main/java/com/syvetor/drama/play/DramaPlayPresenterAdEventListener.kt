/*
 * Adapts ad load events into one callback: a successful load passes the loader along, and an error
 * passes null.
 */
package com.syvetor.drama.play

import unnamed.AdEventListener
import unnamed.AdLoader2

class DramaPlayPresenterAdEventListener(
    private val callback: (AdLoader2?) -> Unit, private val adLoader: AdLoader2
) : AdEventListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        callback(adLoader)
    }

    override fun onAdError(msg: String?) {
        super.onAdError(msg)
        callback(null)
    }
}
