package com.syvetor.basis.componentprovider.main

import android.os.SystemClock

/**
 * Base of the main business services: it keeps when the main screen last came to the front, so a
 * service (and its analytics) can tell how long the main screen has been shown.
 */
abstract class SensorMainBusinessService : IMainBusinessService {

    /** Uptime in ms when the main screen was last resumed; 0 before the first resume. */
    var mainResumedAt: Long = 0L
        private set

    override fun onMainResume() {
        mainResumedAt = SystemClock.elapsedRealtime()
    }
}
