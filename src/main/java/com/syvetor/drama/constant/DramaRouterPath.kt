/*
 * Builds page addresses from a base path plus string segments from StringDecryptor, then opens
 * them through ARouter as a single route carrying the address as a string extra and boolean flags.
 * Every path property is computed once, when the object is first used, so later changes to
 * RequestUtils state or the debug flag do not alter them. The operate-mode and user-mode methods
 * choose a destination only inside the callbacks they pass to OperateModeUtil and DataCenter.
 */
package com.syvetor.drama.constant

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.web.DramaCommonWebView
import unnamed.AppConstants2
import unnamed.DebugFlags
import unnamed.EventTracker
import unnamed.RequestUtils
import unnamed.StringDecryptor

object DramaRouterPath {
    val releaseBasePath = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val debugBasePath = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * Kotlin initialises object properties top to bottom, so both base paths must stay declared
     * above the first selectBasePath call or it would read them before they are set.
     */
    val prefixPath: String = selectBasePath() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    val homePath: String = selectBasePath() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + AppConstants2.AUTH_TOKEN
    val loginPath: String = selectBasePath() + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + AppConstants2.AUTH_TOKEN

    /**
     * Unlike home and login, these nine paths start from RequestUtils.getCachedId, keyed on the
     * debug flag, rather than from selectBasePath.
     */
    val profilePath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val userPath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val vipPath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val listPath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val settingsPath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val defaultPath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val taskPath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val withdrawPath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    val detailPath: String = RequestUtils.getCachedId(DebugFlags.isDebugMode()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * The release base is used when no cached id exists; otherwise the debug base is used.
     */
    private fun selectBasePath() = if (RequestUtils.isCachedIdAbsent()) releaseBasePath else debugBasePath

    /**
     * Appends dramaId exactly as given, so an empty id still gets the separator segment, unlike
     * openDetailPage.
     */
    fun buildDetailPath(dramaId: String) = detailPath + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaId

    /**
     * The channel is read from ComponentManager on every call, so it may change between calls even
     * though prefixPath is fixed.
     */
    fun buildPrefixUrl(): String {
        return prefixPath + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + AppConstants2.AUTH_TOKEN +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ComponentManager.instance.getAppInfo().getChannel()
    }

    fun openDetailPage(dramaId: String) {
        // An empty id yields the bare withdrawPath, for example "" gives withdrawPath and "42"
        // gives withdrawPath, a separator segment and "42".
        val extraKey = if (TextUtils.isEmpty(dramaId)) {
            withdrawPath
        } else {
            withdrawPath + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dramaId
        }
        // Every navigation here follows the same shape: one route, the address as a string extra,
        // and a boolean extra set to true.
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), extraKey)
                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true).navigation()
    }

    fun jumpToWithdraw(activity: Activity?) {
        // The destination is chosen only inside this callback; mode 5 tracks a launch and opens
        // profilePath with a suffix, and all other modes defer to DataCenter.
        OperateModeUtil.getInstance().getOperateMode { mode: Int ->
            when (mode) {
                5 -> {
                    EventTracker.trackLaunch()
                    ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        .withString(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            profilePath + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true).navigation()
                }
                else -> {
                    // A null user mode opens defaultPath, a mode with the flag opens taskPath, and
                    // a mode containing the keyword shows the float window; any other mode leads
                    // to no navigation.
                    DataCenter.instance.userMode {
                        if (it != null) {
                            if (DataCenter.instance.containsFlag(it)) {
                                ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), taskPath)
                                    .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true).navigation()
                            } else {
                                val contain = DataCenter.instance.containsKeyword(it)
                                if (contain) {
                                    // The float window needs an Activity, so a null activity makes
                                    // this branch do nothing.
                                    activity?.let { it1 -> DramaCommonWebView.floatWindow.show(it1) }
                                }
                            }
                        } else {
                            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), defaultPath)
                                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true).navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only picks a path and hands it to the callback without navigating: mode 5 gives profilePath,
     * 4 gives vipPath, and any other mode gives userPath.
     */
    fun openFuLiPage(callback: (String) -> Unit) {
        return OperateModeUtil.getInstance().getOperateMode { mode: Int ->
            when (mode) {
                5 -> {
                    callback(profilePath)
                }
                4 -> {
                    callback(vipPath)
                }
                else -> {
                    callback(userPath)
                }
            }
        }
    }

    /**
     * Shares its shape with openHomePage and differs only in starting from loginPath: the channel
     * is appended, and one boolean extra is set to false and another to true.
     */
    fun openLoginPage() {
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                loginPath + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ComponentManager.instance.getAppInfo().getChannel()
            )
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
            .navigation()
    }

    fun openHomePage() {
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                homePath + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ComponentManager.instance.getAppInfo().getChannel()
            )
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
            .navigation()
    }
}
