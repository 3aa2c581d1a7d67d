/*
 * Preloads pages through ACompareLoadCenter for a type code passed to invoke, but only when
 * UserUtil says the new-user red pocket should show, or, for codes not listed, when the user is
 * new. Each branch asks UserUtil through a callback, and all the work happens inside that
 * callback. Each page name comes from StringDecryptor.decrypt and is passed with the held
 * activity. Code 1005 also opens a red-pocket page in a frame. It schedules the tab-switch ad
 * preload on BackgroundExecutor whether or not the red pocket shows.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.util.TabSwitchUtil
import com.syvetor.drama.util.UserUtil

import unnamed.ActivityAction
import unnamed.BackgroundExecutor
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

/**
 * 根据类型码预加载页面
 *
 * @param activity Activity下文
 */
class PreLoadDramaASwitch(
    private val activity: Activity
) : (Int) -> Unit {
    /**
     * The code picks the branch. 1001 and 1004 preload three pages, 1002 preloads four and 1003
     * preloads two. 1005 preloads one and opens a framed page. Any other code preloads one page
     * for new users only.
     */
    override fun invoke(i: Int) {
        when (i) {
            1001, 1004 -> {
                // Codes 1001 and 1004 share this branch. Nothing is loaded when UserUtil reports
                // false.
                UserUtil.needShowNewUserRedPocket { showNewUserRedPocket, newUserChallengeNum ->
                    if (showNewUserRedPocket) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // Three pages are requested in turn from the shared
                        // ACompareLoadCenter.instance, each with the same held activity.
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                    }
                }
            }
            // This uses the same red-pocket check as 1001/1004 but preloads four pages instead of
            // three.
            1002 -> {
                UserUtil.needShowNewUserRedPocket { showNewUserRedPocket, newUserChallengeNum ->
                    if (showNewUserRedPocket) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)

                    }
                }
            }
            // This is the smallest red-pocket set: only two pages are preloaded.
            1003 -> {
                UserUtil.needShowNewUserRedPocket { showNewUserRedPocket, newUserChallengeNum ->
                    if (showNewUserRedPocket) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                    }
                }
            }
            // This is the only branch that still does work when the red pocket is not shown,
            // because the tab ad preload is scheduled in both outcomes.
            1005 -> {
                UserUtil.needShowNewUserRedPocket { showNewUserRedPocket, newUserChallengeNum ->

                    if (showNewUserRedPocket) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + RedPocketConfig.getPageParam()
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                        // Besides preloading, this opens the red-pocket page in a frame on the
                        // activity, using RedPocketConfig.getPageParam().
                        CPOnSPage.openInFrame(
                            activity,
                            RedPocketConfig.getPageParam()
                        )
                        // 预加载 tab ad
                        BackgroundExecutor.postDelayed({
                            // After the delay, an activity action runs first, then TabSwitchUtil
                            // preloads the tab-switch ad. The delay here is 30 * 1000 = 30000.
                            ActivityAction.perform(activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
                        }, 30 * 1000)
                    } else {
                        // 预加载 tab ad
                        BackgroundExecutor.postDelayed({
                            // Without the red pocket, the same two steps run after 3000, a tenth
                            // of the 30000 used when the framed page is opened.
                            ActivityAction.perform(activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
                        }, 3000)
                    }
                }
            }
            else -> {
                // Unlisted codes use the plain new-user check instead of the red-pocket check.
                // When it is true, they preload a single page.
                UserUtil.isNewUser {
                    if (it) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        ACompareLoadCenter.instance
                            .preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
                    }
                }
            }
        }
    }
}
