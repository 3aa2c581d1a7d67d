/*
 * Holds one FloatWindow2, created on first access through the lazy delegate, and exposes it as an
 * AdController through floatWindowAd.
 */
package com.syvetor.drama.web

import com.syvetor.drama.windows.FloatWindow2
import unnamed.AdController

class DramaCommonWebView {
    companion object {
        val floatWindow by lazy {
            FloatWindow2()
        }

        private val floatWindowValue: AdController
            get() = floatWindow

        val floatWindowAd: AdController
            get() = floatWindowValue
    }
}
