/*
 * Starts loading the ad with the timeout from the config when one is set.
 */
package com.syvetor.drama.main

import unnamed.AdLoader2
import unnamed.Callback2
import unnamed.NoResult
import unnamed.UserInfo2

class NewUserAdRewardCallback(private val dramaA: AdLoader2) : Callback2<UserInfo2.FastAdConfig?, NoResult> {
    override fun invoke(config: UserInfo2.FastAdConfig?): NoResult {
        val timeoutSec = config?.firstAdTimeoutSec ?: 0.0
        // The timeout is padded by one second and turned into milliseconds; for example, 2.5 s
        // becomes 3500 ms. A null config or a value of zero or less uses the loader's default
        // timeout.
        if (timeoutSec > 0) dramaA.loadWithTimeout(((timeoutSec + 1) * 1000).toLong())
        else dramaA.loadWithDefaultTimeout()
        return NoResult
    }
}
