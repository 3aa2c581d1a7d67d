/*
 * Wraps one high-eCPM ad slot. It builds a request on the application context, reports each
 * successful load through the constructor callback, and on failure schedules another load on the
 * main thread 60 seconds later. load() starts a fetch, getAd() reads whatever the loader currently
 * holds, and attachActivity() shows the ad and then immediately starts the next fetch.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.os.Handler
import android.os.Looper
import unnamed.AdEventListener
import unnamed.AdInfo
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AppHelper

class AHighEcpmDramaA(
    var slotId: String,
    var onLoadedCallback: (AHighEcpmDramaA) -> Unit
) {

    companion object {
        private const val TIMEOUT_MS = 60000L
    }

    private var adListener: AdEventListener? = null

    /**
     * Created only when the first failure needs it, and tied to the main looper, so every delayed
     * retry runs on the main thread.
     */
    private val checkEcpmHandler by lazy { Handler(Looper.getMainLooper()) }
    private val loader: AdLoader2

    init {
        val adRequest = AdRequest()
        adRequest.setContext(AppHelper.getApplication())
        adRequest.setSlotId(slotId)
        adRequest.setHighEcpm(true)
        adRequest.setAdListener(object : AdEventListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                onLoadedCallback.invoke(this@AHighEcpmDramaA)
            }

            override fun onAdFailed(errorMsg: String?) {
                super.onAdFailed(errorMsg)
                // Try loading again after a delay
                checkEcpmHandler.postDelayed({ load() }, TIMEOUT_MS)
            }
        })
        loader = AdLoader2(adRequest)
    }

    fun getAd(): AdInfo? {
        return loader.getAdInfo()
    }

    fun load() {
        loader.loadWithDefaultTimeout()
    }

    fun attachActivity(activity: Activity) {
        loader.show(activity)
        loader.loadWithDefaultTimeout()
    }

}
