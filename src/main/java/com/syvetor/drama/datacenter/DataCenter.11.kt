package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import org.json.JSONObject
import unnamed.DateUtils2
import unnamed.DramaHeatGroup
import unnamed.DramaItem2
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.TaskExecutor
import com.blankj.utilcode.util.ThreadUtils
import unnamed.UserInfo2

class DataCenter private constructor() {

    companion object {
        @JvmField
        val MODE_ONE: Int = 1

        @JvmField
        val MODE_TWO: Int = 2
        private val DEFAULT_TIMEOUT_MS: Long = 30000L
        private val CACHE_TTL_MS: Long = 10 * 60 * 1000L
        private val MIN_TIME: Long = Long.MIN_VALUE
        private val dataCenter: Lazy<DataCenter> = lazy { DataCenter() }

        @JvmStatic
        fun getInstance(): DataCenter {
            return loadInstance()
        }

        private fun loadInstance(): DataCenter {
            return dataCenter.value
        }
    }

    private var retryCount: Int = 0
    private var currentTask: DramaItem2? = null
    private var actionState: UserInfo2.FastAdConfig? = null
    private var detailCache: UserInfo2.MemberInfo? = null
    private var withdrawInfos: List<UserInfo2.WithdrawInfo>? = null
    private var pageIndex: Int = 0
    private var currentDrama: DramaItem2? = null
    private var adConfig: UserInfo2.ConfigInfo? = null
    private var cachedCount: Int? = null

    fun refresh(callback: ((Boolean) -> Unit)?) {
        memberUserWhetherItWorks(1000L, callback)
    }

    fun setPendingUser(drama: DramaItem2?) {
        currentTask = drama
    }

    fun getEpisodeBalanceAward(callback: (Double) -> Unit) {
        val configInfo: UserInfo2.ConfigInfo? = adConfig
        if (configInfo != null) {
            val d: Double = configInfo.episodeBalanceAward
            callback.invoke(d)
            return
        }
        requestWithDefaults { bIsSameDay: Boolean ->
            val info: UserInfo2.ConfigInfo? = adConfig
            if (info != null) {
                val d2: Double = info.episodeBalanceAward
                callback.invoke(d2)
            }
        }
    }

    fun getLotteryAndLevelWithdrawVersion(callback: (Int) -> Unit) {
        val version: Int = pageIndex
        if (version != 0) {
            callback.invoke(version)
            return
        }
        requestWithDefaults { bIsSameDay: Boolean ->
            callback.invoke(pageIndex)
        }
    }

    fun requestAllDramaListByHeatType(callback: (List<DramaHeatGroup>) -> Unit) {
        val startElapsedRealtime: Long = SystemClock.elapsedRealtime()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val append: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + startElapsedRealtime
        requestDramaList { dramaItemList: List<DramaItem2> ->
            TaskExecutor.getInstance().execute(Runnable {
                val groups: MutableList<DramaHeatGroup> = ArrayList()
                val configInfo: UserInfo2.ConfigInfo? = adConfig
                if (configInfo != null) {
                    val heatTypeConfigs = configInfo.heatTypeConfigs
                    if (heatTypeConfigs != null) {
                        heatTypeConfigs.forEachIndexed { _, heatType ->
                            if (heatType != null) {
                                val group = DramaHeatGroup()
                                group.type = heatType.type
                                group.name = heatType.name
                                group.dramas = buildDramaList(heatType.keywords, heatType.type, heatType.name, heatType.dramaList, dramaItemList)
                                groups.add(group)
                            }
                        }
                    }
                }
                ThreadUtils.runOnUiThread(Runnable {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val cost: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (SystemClock.elapsedRealtime() - startElapsedRealtime)
                    callback.invoke(groups)
                })
            })
        }
    }

    fun addUserExp(j: Long, callback: (Boolean) -> Unit) {
        refreshUserExpAndLevel { userExp: Long, level: Int ->
            updateUserExp(userExp + j, level)
        }
    }

    fun getDramaIndexByCache(): UserInfo2? {
        val config2: JSONObject = JSONObject()
        config2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val string: String? = MmkvStorageHelper.get(config2)
        val sb = string ?: return null
        try {
            val config = JSON.parseObject(sb, UserInfo2::class.java)
            if (config != null) {
                // daily counters are reset once the cached data is from another day
                if (!DateUtils2.isSameDay(config.statisticalData.dataTime, System.currentTimeMillis())) {
                    val statisticalData = config.statisticalData
                    if (statisticalData != null) {
                        statisticalData.todayAddTicketTimes = 0
                        statisticalData.todayViewEpisode = 0
                        statisticalData.todayFinishViewEpisode = 0
                    }
                    loadBalanceInfo(MIN_TIME) { }
                }
                return config
            }
        } catch (e: Exception) {
            // an unreadable cache entry is treated as missing
        }
        return null
    }

    fun getCarouselDramas(callback: (List<UserInfo2.ConfigInfo.CarouselDrama>?) -> Unit) {
        if (adConfig != null) {
            callback.invoke(detailCache?.carouselDramas)
            return
        }
        requestWithDefaults { bIsSameDay: Boolean ->
            callback.invoke(detailCache?.carouselDramas)
        }
    }

    fun getMemberGoodsConfigs(callback: (List<UserInfo2.MemberInfo.MemberGoodsConfig>?) -> Unit) {
        if (adConfig != null) {
            callback.invoke(detailCache?.memberGoodsConfigs)
            return
        }
        requestWithDefaults { bIsSameDay: Boolean ->
            callback.invoke(detailCache?.memberGoodsConfigs)
        }
    }

    fun fastAdConfig(callback: (UserInfo2.FastAdConfig?) -> Unit) {
        val fastAdConfig: UserInfo2.FastAdConfig? = actionState
        if (fastAdConfig != null) {
            callback.invoke(fastAdConfig)
            return
        }
        requestWithDefaults { bIsSameDay: Boolean ->
            val fastAdConfig2: UserInfo2.FastAdConfig? = actionState
            if (fastAdConfig2 != null) {
                callback.invoke(fastAdConfig2)
            } else {
                callback.invoke(null)
            }
        }
    }

    fun getExpRangeForLv(level: Int, callback: (Pair<Long, Long>) -> Unit) {
        val configInfo: UserInfo2.ConfigInfo? = adConfig
        if (configInfo != null) {
            val lvConfigs = configInfo.lvConfigs
            if (lvConfigs != null) {
                for (next in lvConfigs) {
                    if (next.lv == level) {
                        callback.invoke(Pair(next.startExp, next.endExp))
                        return
                    }
                }
            }
        }
        requestWithDefaults { bIsSameDay: Boolean ->
            val config2: UserInfo2.ConfigInfo? = adConfig
            if (config2 != null) {
                val lvConfigs = config2.lvConfigs
                if (lvConfigs != null) {
                    for (next in lvConfigs) {
                        if (next.lv == level) {
                            callback.invoke(Pair(next.startExp, next.endExp))
                        }
                    }
                }
            }
        }
    }

    fun setCurrentUser(drama: DramaItem2?) {
        currentDrama = drama
    }

    fun dramaSourceType(callback: (Int) -> Unit) {
        val num: Int? = cachedCount
        if (num != null) {
            ThreadUtils.runOnUiThread(Runnable { callback.invoke(num) })
            return
        }
        requestWithDefaults { bIsSameDay: Boolean ->
            val num2: Int? = cachedCount
            if (num2 != null) {
                ThreadUtils.runOnUiThread(Runnable { callback.invoke(num2) })
            } else {
                ThreadUtils.runOnUiThread(Runnable { callback.invoke(1) })
            }
        }
    }

}
