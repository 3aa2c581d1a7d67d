package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.UserUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.ServerClock
import unnamed.StringDecryptor
import unnamed.UserInfo2

@Suppress("IMPLICIT_CAST_TO_ANY")
class DataCenter private constructor() {

    private val callbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val balanceCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private var pendingCallbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    private val loadingFlag = AtomicBoolean(false)
    private val loadingFlag2 = AtomicBoolean(false)

    private var cachedItems: List<DramaInfo>? = null
    private var dramaList: List<UserInfo2.ViewDramaDetail>? = null

    // 缓存相关字段
    private var lastRequestTime: Long = 0L
    private var lastItemsRequestTime: Long = 0L
    private var cutoffTime: Long = -1L

    private var pendingTag: String? = null
    private var cachedCount: Int? = null
    private var pageIndex: Int = 0
    private var maxRetries: Int = 0
    private var configVersion: Int = 0
    private var adConfig: UserInfo2.ConfigInfo? = null
    private var lastIndex: Int? = null
    private var withdrawInfoList: List<UserInfo2.WithdrawInfo>? = null
    private var configInfo: UserInfo2.UserStatisticalData? = null
    private var cachedIntValue: Int = 0
    private var lastUpdateTime: Long = 0L
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var detailCache: UserInfo2.MemberInfo? = null
    private var retryCount: Int = 0
    private var actionState: UserInfo2.FastAdConfig? = null
    private var pageSize: Int = 0
    private var cached: Boolean? = null

    /**
     * 请求drama config信息
     */
    private fun requestDramaConfig(refresh: Boolean, callback: (Boolean) -> Unit) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val start = SystemClock.elapsedRealtime()

        DramaNetModel.getInstance().reportBoolean(
            refresh,
            { response -> parseResponse(start, this, callback, refresh, response) },
            { error -> failWithFalse(callback, error) }
        )
    }

    /**
     * 合并两路请求的items
     */
    @SuppressLint("CheckResult")
    private fun loadCombinedItems(
        maxAge: Long,
        callback: (List<DramaItem2>) -> Unit
    ) {
        Observable.zip(
            Observable.create { requestAllDramaList(this, maxAge, it) },
            Observable.create { requestAllDramaList2(this, maxAge, it) },
            createListMapper()
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                { itemList -> dispatchList(callback, itemList) },
                { throwable -> notifyEmptyListError(callback, throwable) }
            )

    }

    /**
     * Get drama entry list
     *
     * @param maxAge   缓存有效时长
     */
    private fun requestDramaItems(maxAge: Long, callback: (List<DramaInfo>) -> Unit) {
        // 读取缓存的items
        val cached = this.cachedItems
        if (cached != null && isCacheValid2(maxAge)) {
            BackgroundExecutor.execute { notifyListCallback(callback, cached) }
            return
        }

        if (this.loadingFlag.compareAndSet(false, true)) {
            this.balanceCallbacks.add(callback)
            ComponentManager.getInstance().getDramaProvider().loadDramaList(
                AppHelper.getApplication(), { result: List<DramaInfo> ->
                    BackgroundExecutor.execute {
                        this.cachedItems = result
                        for (cb in this.balanceCallbacks) {
                            cb?.invoke(result)
                        }
                        this.balanceCallbacks.clear()
                        this.loadingFlag.set(false)
                    }
                }
            )
        } else {
            BackgroundExecutor.execute { addItemCallback(this, callback) }
        }
    }

    /**
     * 检查上次请求是否仍在有效时长内
     */
    private fun isCacheValid(timeout: Long): Boolean {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (lastRequestTime <= 0L || SystemClock.elapsedRealtime() - lastRequestTime > timeout) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return true
    }

    companion object {
        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2

        private const val DEFAULT_TIMEOUT_MS = 30_000L
        private const val MIN_TIME = -9223372036854775807L - 1
        private const val MAX_TIME = 9223372036854775807L

        // 10分钟
        private const val CACHE_TTL_MS = 10 * 60 * 1000L

        private val instanceHolder: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return instanceHolder
        }

        /**
         * 通知请求结果
         */
        private fun notifyRequestState(callback: ((String) -> Unit)?) {
            if (callback != null) {
                callback.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * 通知成功回调
         */
        private fun notifyCompleted(callback: ((String) -> Unit)?) {
            if (callback != null) {
                callback.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * 通知失败回调（带错误信息）
         */
        private fun postFailure(callback: ((String) -> Unit)?, error: VolleyError?) {
            BackgroundExecutor.execute { notifyFailure(callback) }
        }

        /**
         * 通知配置响应
         */
        private fun notifyEpisodeConfig(callback: (Any?) -> Unit, info: UserInfo2.ConfigInfo.UnlockEpisodeConfig) {
            callback.invoke(info.globalUnlockEpisode)
        }

        /**
         * 通知设置
         */
        private fun notifySettings(callback: (UserInfo2.BalanceInfo) -> Unit, settings: UserInfo2.BalanceInfo) {
            callback.invoke(settings)
        }

        /**
         * 通知分页完成
         */
        private fun notifyDone(callback: ((String) -> Unit)?) {
            if (callback != null) {
                callback.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }

        /**
         * 解析响应
         */
        private fun parseResponse(
            startTime: Long,
            center: DataCenter,
            callback: (Boolean) -> Unit,
            refresh: Boolean,
            rawResponse: JSONObject?
        ) {

            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            // 请求早于截止时间时不解析
            if (startTime != -1L && center.cutoffTime != -1L && startTime < center.cutoffTime) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                callback.invoke(true)
                return
            }

            val response = rawResponse?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (response == null) {
                callback.invoke(false)
                return
            }

            val userInfo = JSON.parseObject<UserInfo2>(response, UserInfo2::class.java)
            if (userInfo == null) {
                callback.invoke(false)
                return
            }

            if (refresh) {
                center.adConfig = userInfo.configInfo
            }

            if (center.cachedCount == null) {
                center.cachedCount = userInfo.dramaSourceType
            }

            center.pendingTag = userInfo.userMode

            center.pageIndex = userInfo.lotteryAndLevelWithdrawVersion
            center.cached = userInfo.newUser
            center.balanceInfo = userInfo.balanceInfo
            center.maxRetries = userInfo.currMovieTicket
            center.pageSize = userInfo.totalMovieTicket
            center.configInfo = userInfo.userStatisticalData
            center.dramaList = userInfo.viewDramaDetails

            center.withdrawInfoList = userInfo.withdrawInfos
            center.retryCount = userInfo.viewOrder

            center.detailCache = userInfo.memberInfo

            center.cachedIntValue = userInfo.userLevel
            center.lastUpdateTime = userInfo.userExp
            center.lastIndex = userInfo.firstUnlockAwardStatus

            // 仅在尚未设置时同步
            if (UserUtil.getNewUser() == null) {
                UserUtil.setNewUser(userInfo.newUser)
            }

            center.configVersion = userInfo.withdrawGuide

            center.actionState = userInfo.fastAdConfig

            // 更新服务器时间
            val serverTimeMs = userInfo.currTime
            ServerClock.getInstance().syncServerTime(serverTimeMs)
            center.reportThrottled(JSONObject(response), startTime)

            BackgroundExecutor.executeWithFlag({ observeOperateMode(center) }, true)

            callback.invoke(true)
        }

        /**
         * 缓存有效且未在加载时直接回调，否则排队等待
         */
        private fun addItemCallback(
            center: DataCenter,
            callback: (List<DramaInfo>) -> Unit
        ) {
            val result = center.cachedItems
            // 使用永不清除策略检查
            if (result != null && !center.loadingFlag.get() && center.isCacheValid2(MAX_TIME)) {
                BackgroundExecutor.execute { deliverList(callback, result) }
                return
            }
            center.balanceCallbacks.add(callback)
        }

        /**
         * 请求失败时回调
         */
        private fun onRequestError(callback: (String) -> Unit, error: VolleyError?) {
            BackgroundExecutor.execute { emptyCallback(callback) }
        }
    }
}
