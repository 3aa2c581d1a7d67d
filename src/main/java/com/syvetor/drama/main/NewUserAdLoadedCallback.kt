/*
 * Decides, once the fast-ad config arrives, whether the ad already held by an AdLoader2 is shown.
 * invoke compares the loader's ecpm with the config's minimum and works out how much of the
 * presenter's timeout is still left since its lastActionTime. If the ecpm passes, it reports true
 * to showAdCallback and then shows the ad on the activity. Otherwise it only reports false. In
 * both cases it first waits out any remaining time on BackgroundExecutor.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.blankj.utilcode.util.TimeUtils

import unnamed.AdLoader2
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.NoResult
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * The presenter supplies timeoutMillis and lastActionTime for the wait. showAdCallback may be
 * null, and then nothing is reported.
 */
class NewUserAdLoadedCallback(
    private val dramaA: AdLoader2,
    private val presenter: DramaMainPresenter,
    private val showAdCallback: ((Boolean) -> Unit)?,
    private val activity: Activity
) : Callback2<UserInfo2.FastAdConfig?, NoResult> {

    override fun invoke(config: UserInfo2.FastAdConfig?): NoResult {
        // A null config or a missing firstAdMinEcpm gives a minimum of 0.0, so any ecpm of zero or
        // more passes.
        val ecpm = config?.firstAdMinEcpm ?: 0.0
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val ecpmMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaA.adInfo.ecpm +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ecpm

        val startTimeTemp = System.currentTimeMillis()
        // The result is in milliseconds. Example: with timeoutMillis 5000 and a last action 3000
        // ms ago, the wait is 2000 ms. Once more than 5000 ms have passed, the value is zero or
        // negative and the action runs at once.
        val waitTimeTemp =
            presenter.timeoutMillis - (System.currentTimeMillis() - presenter.lastActionTime)

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val waitMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
            TimeUtils.millis2String(presenter.lastActionTime) +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
            TimeUtils.millis2String(startTimeTemp) +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + waitTimeTemp +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // A is shown only if its ecpm reaches the minimum, after any remaining wait time
        when {
            // An ecpm equal to the minimum counts as passing.
            dramaA.adInfo.ecpm >= ecpm -> {
                when {
                    waitTimeTemp > 0 -> {
                        BackgroundExecutor.postDelayedTask({
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            val showMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                dramaA.adRequest.adUnitId

                            // The callback is told true before show is called, so its handler runs
                            // ahead of the ad.
                            showAdCallback?.invoke(true)
                            dramaA.show(activity)
                        }, waitTimeTemp)
                    }

                    else -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val showMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                            dramaA.adRequest.adUnitId

                        showAdCallback?.invoke(true)
                        dramaA.show(activity)
                    }
                }
            }

            else -> when {
                // A failing ecpm still waits out the remaining time before reporting false, so the
                // caller hears back no earlier than on the passing path.
                waitTimeTemp > 0 -> {
                    BackgroundExecutor.postDelayedTask({
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        showAdCallback?.invoke(false)
                    }, waitTimeTemp)
                }

                else -> {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                    showAdCallback?.invoke(false)
                }
            }
        }
        // Every branch returns NoResult, including the delayed ones, which return before their
        // task runs.
        return NoResult
    }

}
