package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.drama.web.DramaCommonWebView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.DownloadTask2
import unnamed.DramaDetail2
import unnamed.DramaItem2
import unnamed.LazyFactory
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.UserInfo2
import unnamed.UserProfile

// Part 3 of 13 of the DataCenter class. It holds the companion accessor,
// the constants and state, and the helpers that add movie tickets, deliver lists and
// callbacks, and post throttled reports. Members declared in other parts and used here:
//   postUserState(center: DataCenter, obj: JSONObject, l: Long, i: Int, o: Any?)
//   requestDramaConfig(forceRefresh: Boolean, qa: Callback2<in Boolean, Unit>)
//   loadCombinedItems(l: Long, qa: Callback2<in List<DramaItem2>, Unit>)
//   notifyDone(qa: Callback2<in String, Unit>)
//   notifyListeners(qa: Callback2<in Int, Unit>)
//   cacheDramaList(viewDramaDetails: List<UserInfo2.ViewDramaDetail>, array: JSONArray?)
//   applyConfig(userStatisticalData: UserInfo2.UserStatisticalData, obj: JSONObject?)
//   applyPriceRange(balance: Double?, totalBalance: Double?, addTimes: Int?, adTimes: Int?)
//   applyPageRange(currMovieTicket: Int, totalMovieTicket: Int)
//   fetchUserState(qa: Callback2<in String, Unit>)
//   dealShowBalance(s: String, qa: Callback2<in String, Unit>)
//   containsKeyword(s: String?): Boolean
//   updateCounters(userExp: Long?, userLevel: Int?)
//   applyDramaRanges(item: DramaItem2, z: Boolean)
//   deliverResult(qa: Callback2<in UserProfile, Unit>, userProfile: UserProfile)
//   loadTicket(item: DramaItem2, task: DownloadTask2, qa: Callback2<in UserProfile, Unit>?, qa1: Callback2<in String, Unit>?)
//   filterAndSortItems(ids: List<String>, sortType: Int, keyword: String?, specialConfigs: List<UserInfo2.ConfigInfo.DramaTypeConfig.SpecialIdxConfig>, excluded: List<DramaItem2>): List<DramaItem2>
//   getHolder(): Lazy<DataCenter>
@Suppress("unused", "MemberVisibilityCanBePrivate", "ConstPropertyName")
class DataCenter private constructor() {

    companion object {

        private const val MIN_TIME = Long.MIN_VALUE
        private const val MAX_TIME = Long.MAX_VALUE
        private const val CACHE_TTL_MS = 1000L * 60 * 10
        private const val DEFAULT_TIMEOUT_MS = 1000L * 30
        const val MODE_ONE = 1
        const val MODE_TWO = 2

        private val instanceHolder: Lazy<DataCenter> = LazyFactory.create { DataCenter() }
        private fun loadInstance(): DataCenter = instanceHolder.value

        @JvmStatic
        fun getInstance(): DataCenter = loadInstance()

        private fun invokeWithEmpty(qa: Callback2<in String, Unit>?) {
            qa?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun failWithFalse(qa: Callback2<in Boolean, Unit>, e: VolleyError) {
            qa.invoke(false)
        }

        private fun emptyCallback(qa: Callback2<in Any?, Unit>) {
            qa.invoke(null)
        }

        private fun onVolleyFailure(qa: Callback2<in Int, Unit>, e: VolleyError) {
            BackgroundExecutor.execute {
                notifyListeners(qa)
            }
        }

        private fun invokeNullCallback(qa: Callback2<in Any?, Unit>) {
            qa.invoke(null)
        }

        private fun notifyFailure(center: DataCenter) {
            for (cb in center.pendingCallbacks) {
                cb.invoke(1)
            }
            center.pendingCallbacks.clear()
            center.idleFlag.set(false)
        }

        private fun notifyCallbacks(center: DataCenter, value: Int) {
            for (cb in center.pendingCallbacks) {
                cb.invoke(value)
            }
            center.pendingCallbacks.clear()
            center.idleFlag.set(false)
        }

        private fun applyTicketCount(center: DataCenter, obj: JSONObject) {
            val data = obj.optJSONObject(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            ) ?: return
            val value = data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 1)
            val push = JSONObject().apply {
                put(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
                put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), value)
            }
            MmkvStorageHelper.put(push)
            BackgroundExecutor.execute {
                notifyCallbacks(center, value)
            }
        }

        private fun deliverListOrEmpty(list: List<*>?, qa: Callback2<in List<*>, Unit>) {
            if (list == null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                qa.invoke(mutableListOf<Any>())
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                qa.invoke(list)
            }
        }

        private fun onLoadFailed(center: DataCenter, e: VolleyError) {
            BackgroundExecutor.execute {
                notifyFailure(center)
            }
        }

        @JvmStatic
        fun getBalance(center: DataCenter): UserInfo2.FastAdConfig? {
            return center.actionState
        }

        @JvmStatic
        @JvmOverloads
        fun requestWithDefaults(
            center: DataCenter,
            l: Long = 30 * 1000,
            qa: Callback2<in List<DramaItem2>, Unit>
        ) {
            center.loadCombinedItems(l, qa)
        }

        @JvmStatic
        fun buildList(
            center: DataCenter,
            list: List<String>,
            i: Int,
            s: String?,
            list1: List<UserInfo2.ConfigInfo.DramaTypeConfig.SpecialIdxConfig>,
            list2: List<DramaItem2>
        ): List<DramaItem2> {
            return center.filterAndSortItems(list, i, s, list1, list2)
        }

        @JvmStatic
        @JvmOverloads
        fun loadWithDefaults(
            center: DataCenter,
            item: DramaItem2,
            task: DownloadTask2,
            qa: Callback2<in UserProfile, Unit>? = null,
            qa1: Callback2<in String, Unit>? = null
        ) {
            center.loadTicket(item, task, qa, qa1)
        }

        @JvmStatic
        fun requestRefresh(
            center: DataCenter,
            forceRefresh: Boolean,
            qa: Callback2<in Boolean, Unit>
        ) {
            center.requestDramaConfig(forceRefresh, qa)
        }

        private fun addMovieTicket(
            center: DataCenter,
            item: DramaItem2,
            qa: Callback2<in UserProfile, Unit>,
            qa1: Callback2<in String, Unit>,
            obj: JSONObject?
        ) {
            val jsonText = obj?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (jsonText != null) {
                val body = JSONObject(jsonText)
                val profile = JSON.parseObject(jsonText, UserProfile::class.java)
                center.applyPriceRange(
                    profile.balance,
                    profile.totalBalance,
                    profile.addTimes,
                    profile.adTimes
                )
                center.applyPageRange(profile.currMovieTicket, profile.totalMovieTicket)
                center.applyConfig(
                    profile.userStatisticalData,
                    body.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                )
                center.sendArray(body.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                center.cacheDramaList(
                    profile.viewDramaDetails,
                    body.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                )
                profile.level = center.cachedIntValue
                center.updateCounters(profile.userExp, profile.userLevel)
                center.dealShowBalance(profile.awardBalance.toString()) {
                    profile.sessionToken = it
                }
                center.dealShowBalance(profile.balance.toString()) {
                    profile.userId = it
                }
                center.applyDramaRanges(item, false)
                center.fetchUserState {
                    if (center.containsKeyword(it)) {
                        DramaCommonWebView.floatWindow.refresh()
                    }
                }
                BackgroundExecutor.execute {
                    deliverResult(qa, profile)
                }
            } else {
                BackgroundExecutor.execute {
                    notifyDone(qa1)
                }
            }
        }
    }

    private var detailCache: UserInfo2.MemberInfo? = null
    private var actionState: UserInfo2.FastAdConfig? = null
    private var adConfig: UserInfo2.ConfigInfo? = null
    private var currentDrama: DramaItem2? = null
    private var retryCount: Int = 0
    private var ready: Boolean = false
    private var cached: Boolean? = null
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var configInfo: UserInfo2.UserStatisticalData? = null
    private var withdrawInfoList: MutableList<UserInfo2.WithdrawInfo>? = null
    private var pageSize: Int = 0
    private var configVersion: Int = 0
    private var cachedIntValue: Int = 0
    private var cacheStore: DramaDetail2? = null
    private var idleFlag = AtomicBoolean()
    private var pendingCallbacks: CopyOnWriteArrayList<Callback2<in Int, Unit>> = CopyOnWriteArrayList()
    private var cutoffTime: Long = 0

    private fun reportThrottled(obj: JSONObject, l: Long) {
        if (l != -1L && l < cutoffTime) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val data = JSONObject()
        data.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), obj)
        cutoffTime = SystemClock.elapsedRealtime()
        MmkvStorageHelper.put(data)
    }

    private fun sendArray(array: JSONArray?) {
        array ?: return
        val req = JSONObject().apply {
            put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        }
        val raw = MmkvStorageHelper.get(req) ?: return
        try {
            val obj = JSONObject(raw)
            obj.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array)
            postUserState(this, obj, 0L, 2, null)
        } catch (e: Exception) {
            // Malformed stored state is ignored.
        }
    }
}
