package com.syvetor.drama.web

import com.syvetor.drama.windows.FloatWindow2
import unnamed.AdController

class DramaCommonWebView {
    companion object {
        private val floatWindow = lazy {
            FloatWindow2()
        }

        private val floatWindowValue: AdController
            get() = floatWindow.value

        val floatWindowAd: AdController
            get() = floatWindowValue
    }
}
