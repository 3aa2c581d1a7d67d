package com.syvetor.drama.datacenter

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.syvetor.basis.componentprovider.ComponentManager
import io.reactivex.ObservableEmitter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.DramaProgress
import unnamed.Function1Callback
import unnamed.LazyFactory
import unnamed.MmkvStorageHelper
import unnamed.RecommendLists
import unnamed.RedpackConfigs
import unnamed.StringDecryptor
import unnamed.UserInfo2

// This file shows part of the DataCenter class: its companion object with the static helpers,
// and the state and code that load drama lists, handle earn rewards and dispatch callbacks.
// Used here, declared in other parts:
// notifyEmptyList(callback: Function1Callback<List<DramaInfo>, Unit>)
// postUserState(center: DataCenter, json: JSONObject, l: Long, i: Int, o: Any?)
// requestDramaItems(l: Long, callback: Function1Callback<List<DramaInfo>, Unit>)
// deliverListOrEmpty(list: List<DramaInfo>?, callback: Function1Callback<List<DramaInfo>, Unit>)
// computeDisplayPrice(item: UserInfo2.BalanceInfo, s: String): String
// applyPriceRange(d: Double?, d1: Double?, i: Int?, i1: Int?)
// getBalanceInfo(callback: Function1Callback<UserInfo2.BalanceInfo, Unit>)
// getCachedCount(callback: Function1Callback<Int, Unit>?)
// searchDramaList(list: List<String>, l: Long, callback: Function1Callback<List<DramaItem2>, Unit>)
// requestDramaProgress(item: DramaItem2, d: Double?, progressCallback: Function1Callback<DramaProgress, Unit>?, textCallback: Function1Callback<String, Unit>?)
class DataCenter {

    private var configInfo: UserInfo2.UserStatisticalData? = null

    private var dramaList: List<UserInfo2.ViewDramaDetail>? = null

    private var ready = false

    private var cached: Boolean? = null

    private var lastRequestTime: Long = 0L

    private val callbacks = CopyOnWriteArrayList<Function1Callback<Boolean, Unit>>()

    private var balanceInfo: UserInfo2.BalanceInfo? = null

    private var withdrawInfos: List<UserInfo2.WithdrawInfo>? = null

    private var lastIndex: Int? = null

    private var pageIndex = 0

    private var retryCount = 0

    private var lastLoadTime = 0L
    private var pendingTag: String? = null
    private val balanceCallbacks = CopyOnWriteArrayList<Function1Callback<List<DramaInfo>, Unit>>()

    // While set, count callbacks are queued instead of being answered at once
    private var idleFlag = AtomicBoolean()

    private var pendingCallbacks = CopyOnWriteArrayList<Function1Callback<Int, Unit>>()


    private fun cacheDramaList(list: List<UserInfo2.ViewDramaDetail>?, array: JSONArray?) {
        if (list == null) {
        } else {
            dramaList = list
            if (array == null) {
            } else {
                val param = JSONObject()
                param.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                val json = MmkvStorageHelper[param]

                if (json != null) {
                    try {
                        val jsonObject = JSONObject(json)
                        jsonObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array)
                        postUserState(this, jsonObject, 0L, 2, null)
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    private fun isCacheValid2(s: Long): Boolean = lastLoadTime > 0 && SystemClock.elapsedRealtime() - lastLoadTime <= s

    companion object {
        const val MODE_ONE = 1

        private const val MAX_TIME = Long.MAX_VALUE
        private val instanceHolder: Lazy<DataCenter> = LazyFactory.create { DataCenter() }

        fun getInstance(): DataCenter = instanceHolder.value

        private fun dispatchListsFromJson(
            center: DataCenter,
            allSeeCallback: Function1Callback<List<String>, Unit>,
            guessYouLikeCallback: Function1Callback<List<String>, Unit>,
            obj: JSONObject?
        ) {
            val lists = obj?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

            if (lists != null) {
                JSON.parseObject(lists, RecommendLists::class.java)?.let { lists1 ->
                    lists1.allSeeList?.let {
                        allSeeCallback.invoke(it)
                    }

                    lists1.guessYouLikeList?.let {
                        guessYouLikeCallback.invoke(it)
                    }
                }
            }
        }

        fun getReady(center: DataCenter): Boolean = center.ready

        private fun handleEarnReceive(
            center: DataCenter,
            callback: Function1Callback<String?, Unit>,
            obj: JSONObject
        ) {
            val receive =
                obj.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (receive != null) {
                receive.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1.0)
                val addBalance = receive.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                val optDouble =
                    receive.optDouble(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1.0)

                if (optDouble != -1.0) center.applyPriceRange(optDouble, null,null, null)

                center.getBalanceInfo { balanceInfo ->
                    BackgroundExecutor.runOnMain {
                        if (addBalance.isNaN()) {
                            callback.invoke(null)
                            return@runOnMain
                        }
                        callback.invoke(formatValue(center, balanceInfo, addBalance.toString()))
                    }
                }

            }
        }

        private fun dispatchListOnMain(
            callback: Function1Callback<List<DramaInfo>, Unit>,
            list: List<DramaInfo>?
        ) {
            BackgroundExecutor.runOnMain { deliverListOrEmpty(list, callback) }
        }

        fun getUserProfile(center: DataCenter): UserInfo2.UserStatisticalData? =
            center.configInfo

        fun getSearchKeyword(center: DataCenter): String? = center.pendingTag

        private fun dispatchErrorOnMain(
            callback: Function1Callback<List<DramaInfo>, Unit>,
            e: Throwable
        ) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            BackgroundExecutor.runOnMain { notifyEmptyList(callback) }
        }

        private fun invokeIntCallback(callback: Function1Callback<Int, Unit>, value: Int) {
            callback.invoke(value)
        }

        fun setCacheDuration(center: DataCenter, duration: Long) {
            center.lastRequestTime = duration
        }

        fun requestDramaList(center: DataCenter, list: List<String>, l: Long = 30000L, callback: Function1Callback<List<DramaItem2>, Unit>) {
            center.searchDramaList(list, l, callback)
        }

        private fun dispatchResult(
            callback: Function1Callback<RedpackConfigs, Unit>,
            configs: RedpackConfigs
        ) {
            callback.invoke(configs)
        }

        private fun requestDramaDetailsByIds(
            list: List<String>,
            emitter: ObservableEmitter<List<DramaInfo>>,
        ) {
            val ids = mutableListOf<Long>()

            list.forEach { item ->
                try {
                    ids.add(item.toLong())
                } catch (ignore: Exception) {
                }
            }

            ComponentManager.Companion.getInstance().getDramaProvider().requestDramaDetails(AppHelper.getApplication(), ids) { vList: List<DramaInfo>? ->
                if (vList == null) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    emitter.onNext(ArrayList())
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    emitter.onNext(vList)
                }
            }
        }

        private fun enqueueOrInvoke(callback: Function1Callback<Int, Unit>?, center: DataCenter) {
            if (callback == null) {
            } else {
                if (center.idleFlag.get()) {
                    center.pendingCallbacks.add(callback)
                    return
                }
                center.getCachedCount(callback)
            }
        }

        private fun requestAllDramaList(center: DataCenter, l: Long, emitter: ObservableEmitter<List<DramaInfo>>) {
            center.requestDramaItems(l) { list ->
                BackgroundExecutor.runOnBackground { emitter.onNext(list) }
            }
        }

        fun getCachedFlag(center: DataCenter): Boolean? = center.cached

        fun formatValue(center: DataCenter, item: UserInfo2.BalanceInfo, s: String): String =
            center.computeDisplayPrice(item, s)

        fun submitRequest(center: DataCenter, item: DramaItem2, d: Double? = null, progressCallback: Function1Callback<DramaProgress, Unit>? = null, textCallback: Function1Callback<String, Unit>? = null) {
            center.requestDramaProgress(item, d, progressCallback, textCallback)
        }

        fun getSelectedDrama(center: DataCenter): UserInfo2.BalanceInfo? = center.balanceInfo

        private fun invokeWithDefault(callback: Function1Callback<String, Unit>?) {
            callback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        fun getPageIndex(center: DataCenter): Int = center.pageIndex
    }
}
