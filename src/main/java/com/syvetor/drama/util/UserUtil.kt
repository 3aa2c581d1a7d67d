/*
 * Answers new-user questions through callbacks and keeps the first answers from DataCenter in
 * process-wide singleton fields, so later calls can answer without a fetch. newUserRedPocketCache,
 * userGroup and newUser are filled by fetches and read by the next calls, and every fetch that
 * reports a group overwrites userGroup. needShowNewUserGuide also combines the operate mode from
 * OperateModeUtil with the fetched flag and group, and writes guideGroup as a side effect. A
 * callback may run at once from cached state or later, when the fetch returns.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import unnamed.StringDecryptor

/**
 * 获取新用户相关信息
 */
object UserUtil {


    val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    //新用户红包
    var newUserRedPocketCache: Boolean? = null

    //新用户引导是否已展示
    var newUserGuideShown = false

    //用户组，-1 表示尚未获取
    private var userGroup = -1

    //引导组
    var guideGroup = 0


    /**
     * The cache is used only when the flag is cached and userGroup is above 0, so a stored group
     * of 0 or -1 forces a new fetch.
     */
    fun needShowNewUserRedPocket(callback: (Boolean, Int) -> Unit) {
        newUserRedPocketCache?.apply {
            if (userGroup > 0) {
                callback.invoke(this, userGroup)
                return
            }
        }
        DataCenter.getInstance().checkNewUserRedPocket { isNewUserRedPagePocket, userGroup ->
            if (newUserRedPocketCache == null) {
                // Only the first fetched flag is kept, and later fetches still pass their fresh
                // flag to the callback.
                newUserRedPocketCache = isNewUserRedPagePocket
            }
            this.userGroup = userGroup
            callback.invoke(isNewUserRedPagePocket, userGroup)
        }
    }


    /*
        运营模式 5：只按是否新用户红包决定引导组（2 或 3）
        运营模式 4：新用户再按用户组细分引导组（1、2 或 3）
        其他运营模式：不展示引导，引导组为 0
     */
    fun needShowNewUserGuide(callback: (Boolean, Int) -> Unit) {
        // Once the guide has been shown, this reports no guide with group 3 and leaves guideGroup
        // unchanged.
        if (newUserGuideShown) {
            callback.invoke(false, 3)
            return
        }
        // In modes other than 5 and 4, this reports (false, 0) without fetching and leaves
        // guideGroup unchanged.
        OperateModeUtil.getInstance().getOperateMode { operateMode ->
            when (operateMode) {
                5 -> {
                    "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$newUserRedPocketCache${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$guideGroup".run {
                        DataCenter.getInstance().checkNewUserRedPocket { isNewUserRedPagePocket, userGroup ->
                            if (newUserRedPocketCache == null) {
                                newUserRedPocketCache = isNewUserRedPagePocket
                            }
                            this@UserUtil.userGroup = userGroup
                            var isNewUserGuide: Boolean
                            // In mode 5, a red pocket gives (true, 2) and no red pocket gives
                            // (false, 3).
                            if (isNewUserRedPagePocket) {
                                guideGroup = 2
                                isNewUserGuide = true
                            } else {
                                isNewUserGuide = false
                                guideGroup = 3
                            }
                            callback.invoke(isNewUserGuide, guideGroup)
                        }
                    }
                }

                4 ->
                    "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$newUserRedPocketCache${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$guideGroup".run {
                        DataCenter.getInstance().checkNewUserRedPocket { isNewUserRedPagePocket, userGroup ->
                            if (newUserRedPocketCache == null) {
                                newUserRedPocketCache = isNewUserRedPagePocket
                            }
                            this@UserUtil.userGroup = userGroup
                            var isNewUserGuide = false
                            if (isNewUserRedPagePocket) {
                                // Groups 1, 5, 6 and 7 give 3 with no guide, and group 4 gives 2
                                // with the guide. Any other group, such as 2, 3 or 0, shows the
                                // guide: for example, group 3 gives 2 when the country matches and
                                // 1 otherwise.
                                guideGroup = when (userGroup) {
                                    1 -> 3
                                    4 -> {
                                        isNewUserGuide = true
                                        2
                                    }

                                    5, 6, 7 -> 3
                                    else -> {
                                        // This writes guideGroup and then returns it, so the outer
                                        // assignment stores the same value.
                                        guideGroup = if (UserGroupTestManager.instance.isCountryMatched()) 2
                                        else 1
                                        isNewUserGuide = true
                                        guideGroup
                                    }
                                }
                            } else {
                                // Without a red pocket, the result is (false, 3) whatever the
                                // group is.
                                isNewUserGuide = false
                                guideGroup = 3
                            }
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$isNewUserGuide${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$guideGroup".run {
                                callback.invoke(isNewUserGuide, guideGroup)
                            }
                        }
                    }

                else -> callback.invoke(false, 0)
            }
        }
    }


    var newUser: Boolean? = null
    fun isNewUser(callback: (Boolean) -> Unit) {
        // Until the first fetch returns, each call starts its own fetch, and each result
        // overwrites newUser.
        newUser?.apply {
            callback.invoke(this)
            return
        }
        DataCenter.getInstance()
            .isNewUser { isNewUser ->
                newUser = isNewUser
                callback.invoke(isNewUser)
            }
    }

    //用户组 1~4 属于提现引导测试组
    fun isWithdrawGuideTestGroup(callback: (Boolean) -> Unit) {
        // Here -1 means the group has not been fetched, so a stored group of 0 is used, unlike in
        // needShowNewUserRedPocket.
        if (userGroup != -1) {
            callback.invoke(userGroup == 1 || userGroup == 2 || userGroup == 3 || userGroup == 4)
            return
        }
        // This fetch ignores the red pocket flag and does not fill newUserRedPocketCache.
        DataCenter.getInstance().checkNewUserRedPocket { _, userGroup ->
            this.userGroup = userGroup
            callback.invoke(userGroup == 1 || userGroup == 2 || userGroup == 3 || userGroup == 4)
        }
    }
}
