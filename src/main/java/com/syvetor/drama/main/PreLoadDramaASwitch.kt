package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.util.TabSwitchUtil
import com.syvetor.drama.util.UserUtil

import unnamed.ActivityAction
import unnamed.BackgroundExecutor
import unnamed.RedPocketConfig
import unnamed.ii11IiI11

/**
 * 根据类型码预加载页面
 *
 * @param activity Activity下文
 */
class PreLoadDramaASwitch(
    private val activity: Activity
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        when (i) {
            1001, 1004 -> {
                UserUtil.needShowNewUserRedPocket { showNewUserRedPocket, newUserChallengeNum ->
                    if (showNewUserRedPocket) {
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                    }
                }
            }
            1002 -> {
                UserUtil.needShowNewUserRedPocket { showNewUserRedPocket, newUserChallengeNum ->
                    if (showNewUserRedPocket) {
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)

                    }
                }
            }
            1003 -> {
                UserUtil.needShowNewUserRedPocket { showNewUserRedPocket, newUserChallengeNum ->
                    if (showNewUserRedPocket) {
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                    }
                }
            }
            1005 -> {
                UserUtil.needShowNewUserRedPocket { showNewUserRedPocket, newUserChallengeNum ->

                    if (showNewUserRedPocket) {
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()) + RedPocketConfig.getPageParam()
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                        CPOnSPage.openInFrame(
                            activity,
                            RedPocketConfig.getPageParam()
                        )
                        // 预加载 tab ad
                        BackgroundExecutor.postDelayed({
                            ActivityAction.perform(activity, ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()))
                            TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
                        }, 30 * 1000)
                    } else {
                        // 预加载 tab ad
                        BackgroundExecutor.postDelayed({
                            ActivityAction.perform(activity, ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()))
                            TabSwitchUtil.getInstance().preLoadTabSwitchAd(activity)
                        }, 3000)
                    }
                }
            }
            else -> {
                UserUtil.isNewUser {
                    if (it) {
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf())
                        ACompareLoadCenter.instance
                            .preloadPage(ii11IiI11.li1llI1ll(byteArrayOf(), byteArrayOf()), activity)
                    }
                }
            }
        }
    }
}
