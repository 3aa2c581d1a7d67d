/*
 * Reacts to an event flag and a key by starting progress tracking, opening a red-pocket page or
 * scheduling a tab-switch ad preload. Key 4 acts only when isEvent is true. Keys 5 and 6 either
 * open the page and preload later, or just preload sooner. Key 7 always preloads after a short
 * delay. Other keys do nothing.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.util.TabSwitchUtil

import unnamed.BackgroundExecutor
import unnamed.NoResult
import unnamed.ProgressTracker
import unnamed.RedPocketConfig
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

class PreLoadDramaAEventCallback(private val activity: Activity) : TwoArgCallback<Boolean, Int, NoResult> {

    override fun invoke(isEvent: Boolean, key: Int): NoResult {
        // When key 4 has isEvent false, nothing is done.
        when (key) {
            4 -> {
                if (isEvent) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    ProgressTracker.getInstance()
                        .start(activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }

            5, 6 -> {
                if (isEvent) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val prefix = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = prefix + RedPocketConfig.tag

                    // The page is preloaded before CPOnSPage opens it in a frame, and both use
                    // RedPocketConfig.tag.
                    ACompareLoadCenter.instance
                        .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                    CPOnSPage.openInFrame(activity, RedPocketConfig.tag)
                    // After the red-pocket page opens, the tab-switch ad preload is held back for
                    // 30 s instead of the 3 s used when no event occurred.
                    BackgroundExecutor.postDelayed({
                        TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
                    }, 30000L)
                } else {
                    BackgroundExecutor.postDelayed({
                        TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
                    }, 3000L)
                }
            }

            // Key 7 ignores isEvent and always schedules the 3 s preload.
            7 -> {
                BackgroundExecutor.postDelayed({
                    TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
                }, 3000L)
            }
        }
        return NoResult
    }
}
