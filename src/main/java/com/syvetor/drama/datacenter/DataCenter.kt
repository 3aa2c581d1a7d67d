package com.syvetor.drama.datacenter

import android.annotation.SuppressLint
import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.TreeSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppConfigRepository
import unnamed.AppHelper
import unnamed.ArithUtils
import unnamed.BackgroundExecutor
import unnamed.DateUtils2
import unnamed.DownloadTask2
import unnamed.DramaDetail
import unnamed.DramaDetail2
import unnamed.DramaHeatGroup
import unnamed.DramaInfo
import unnamed.DramaItem
import unnamed.DramaItem2
import unnamed.LocalStateStore
import unnamed.MmkvStorageHelper
import unnamed.RecommendLists
import unnamed.RedpackConfigs
import unnamed.ServerClock
import unnamed.StringDecryptor
import unnamed.TaskExecutor
import com.blankj.utilcode.util.ThreadUtils
import unnamed.UserAccountInfo
import unnamed.UserInfo2
import unnamed.UserProfile

/**
 * 数据中心，通过 getInstance() 获取懒加载的单例
 */
class DataCenter private constructor() {

    /**
     * 带失败信息的结果回调
     */
    interface DataResultCallback<T> {
        fun onResult(data: T)
        fun onError(msg: String?)
    }

    companion object {
        /**
         * Thirty seconds in milliseconds; most getters pass it to loadBalanceInfo as their
         * fallback argument, and requestAllDramaListByHeatType uses it as the maximum age of the
         * provider list.
         */
        private const val DEFAULT_TIMEOUT_MS = 30000L
        const val MODE_ONE = 1
        /**
         * isActive compares pageIndex with MODE_TWO, handleIndexResponse takes the MODE_TWO branch
         * for its preOrderId comparison, and loadDramaDetail tags items built from a DramaDetail
         * with it as their dramaSourceType.
         */
        const val MODE_TWO = 2
        /**
         * Passed as a maximum age, Long.MAX_VALUE makes isCacheValid2 accept any list that has
         * loaded at least once, because the elapsed time can never exceed it; MIN_TIME is the
         * argument getDramaIndexByCache passes to loadBalanceInfo.
         */
        private const val MAX_TIME = Long.MAX_VALUE
        private const val MIN_TIME = Long.MIN_VALUE
        private const val CACHE_TTL_MS = 600000L
        /**
         * The infix shr and and share one precedence and group left to right: (-114316 shr 8) is
         * -447, since the arithmetic shift rounds toward negative infinity, and -447 and 255 keeps
         * the low byte, giving 65. loadRecentDrama passes it as the first argument of
         * requestDramaUnlock.
         */
        private const val RECENT_UNLOCK_TYPE = -114316 shr 8 and 255
        private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * by lazy uses synchronized initialization by default, so the private constructor and its
         * init block run exactly once, on the first call to getInstance() or instance, even when
         * several threads ask at the same moment.
         */
        private val dataCenter: DataCenter by lazy { DataCenter() }

        @JvmStatic
        fun getInstance(): DataCenter = dataCenter

        val instance: DataCenter
            @JvmName("instance")
            get() = dataCenter

        private fun notifyDramaInfoList(callback: (List<DramaInfo>) -> Unit, list: List<DramaInfo>) {
            callback.invoke(list)
        }

        /**
         * Error paths use this so callers still receive an answer, a fresh empty ArrayList,
         * instead of never hearing back; the result of the decrypt call is discarded.
         */
        private fun <T> notifyEmptyDramaInfoList(callback: (List<T>) -> Unit) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            callback.invoke(ArrayList())
        }

        /**
         * Runs after a config response has been parsed; only when OperateModeUtil reports
         * LOTTERY_AND_LEVEL_WITHDRAW_MODE does it call fetchUserInfo, with both callbacks null, so
         * just the side effects of receiveAward (balance, stored prices and the user-mode ad
         * check) take effect.
         */
        private fun checkOperateModeAfterIndex(center: DataCenter) {
            OperateModeUtil.getInstance().getOperateMode { mode: Int ->
                if (mode == OperateModeUtil.LOTTERY_AND_LEVEL_WITHDRAW_MODE) {
                    center.fetchUserInfo(null, null)
                }
            }
        }

        /**
         * Second source of the zip in searchDramaList: the value arriving as dramaId is
         * searchDramaList's cacheTime and goes straight to loadBalanceInfo, whose Boolean result
         * is emitted; listConverter keeps the items only when it is true.
         */
        private fun subscribeDramaDetail(center: DataCenter, dramaId: Long, emitter: ObservableEmitter<Boolean>) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            center.loadBalanceInfo(dramaId) { result: Boolean ->
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                emitter.onNext(result)
            }
        }

        /**
         * 处理首页数据请求的返回结果；无数据时回退页码
         */
        private fun handleIndexResponse(
            center: DataCenter,
            type: Int,
            item: DramaItem2,
            messageCallback: ((String) -> Unit)?,
            countCallback: ((Int) -> Unit)?,
            response: JSONObject?
        ) {
            // optJSONObject gives null when the response is null or lacks the object, which takes
            // the else branch: a failure message and a page step-back instead of any cache update.
            val data = response?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (data != null) {
                // A missing count defaults to 0; it is the value countCallback receives when that
                // callback is chosen below.
                val count = data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0)
                // Writes the two page numbers into maxRetries and pageSize and into the stored
                // record; missing values become 0.
                center.applyPageRange(
                    data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0),
                    data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0)
                )
                // A missing code becomes -1, which checkNewUserRedPocket reads as false without
                // loading, because only a lastIndex of 1 means true there.
                center.setPendingCode(data.optInt(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1))
                try {
                    // If parsing throws, or memberInfo comes back null and the property access
                    // below throws, the catch drops everything to the end of the try: neither
                    // callback fires and member info is not saved, but the drama list below is
                    // still cached.
                    val memberInfo = JSON.parseObject(
                        data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),
                        UserInfo2.MemberInfo::class.java
                    )
                    // In MODE_TWO the previous member record decides the callback: an unchanged
                    // preOrderId sends the fixed message through messageCallback, a changed one
                    // sends count through countCallback, and with no previous record neither is
                    // called. Example: cached preOrderId A and response A give the message;
                    // response B gives the count. Every other type gets the count.
                    if (type == MODE_TWO) {
                        val current = center.detailCache
                        if (current != null) {
                            if (current.userMemberInfo?.preOrderId == memberInfo.userMemberInfo?.preOrderId) {
                                BackgroundExecutor.execute { invokeWithDefault(messageCallback) }
                            } else {
                                BackgroundExecutor.execute { invokeCallbackWithInt(countCallback, count) }
                            }
                        }
                    } else {
                        BackgroundExecutor.execute { invokeCallbackWithInt(countCallback, count) }
                    }
                    // Runs after the comparison so that detailCache still held the previous member
                    // record when preOrderId was checked; saving first would make the two ids
                    // always match.
                    center.saveMemberInfo(
                        memberInfo,
                        data.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    )
                } catch (e: Exception) {
                }
                // Replaces dramaList and writes the raw array into the stored record, so
                // applyDramaRanges on the next line reads the fresh history.
                center.cacheDramaList(
                    JSON.parseArray(
                        data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())),
                        UserInfo2.ViewDramaDetail::class.java
                    ),
                    data.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                )
                // forceLatest false refreshes the task's unlock and finish marks without moving
                // gzdpDrama.current.
                center.applyDramaRanges(item, false)
            } else {
                // Failure: the message goes out and the stored page steps back by one, never below
                // 0: pageIndex 3 stores 2 in maxRetries, pageIndex 0 stores 0; pageSize is kept as
                // it is.
                BackgroundExecutor.execute { notifyIndexFailure(messageCallback) }
                val index = center.pageIndex - 1
                center.applyPageRange(if (index >= 0) index else 0, center.pageSize)
            }
        }

        /**
         * The throwable is dropped; subscribers of loadCombinedItems get an empty list so their
         * callback still runs.
         */
        private fun <T> onDramaInfoListError(callback: (List<T>) -> Unit, error: Throwable) {
            callback.invoke(ArrayList())
        }

        private fun notifyNull(callback: (String?) -> Unit) {
            callback.invoke(null)
        }

        /**
         * 解锁请求的结果：把数据部分原样交给回调
         */
        private fun onDramaUnlockResponse(center: DataCenter, callback: (String?) -> Unit, response: JSONObject?) {
            // With a non-null response optString always yields a non-null string, so the null
            // branch is taken only when the response itself is null; a missing field still reaches
            // the callback as text rather than null.
            val data = response?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (data == null) {
                BackgroundExecutor.execute { emptyCallback(callback) }
                return
            }
            BackgroundExecutor.execute { callback.invoke(data) }
        }

        private fun notifyIndexFailure(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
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
                // A stale response counts as success: the caller gets true but no field changes.
                // Example: a newer payload was stored at 5000 ms, setting cutoffTime; a request
                // started at 4000 ms answers afterwards, 4000 < 5000, so it is ignored. A value of
                // -1 on either side disables the check.
                callback.invoke(true)
                return
            }

            // The payload is text under a decrypted key; it is null only when the raw response is
            // null, and then the caller gets false.
            val response = rawResponse?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (response == null) {
                callback.invoke(false)
                return
            }

            // The payload parsed once as UserInfo2 feeds every assignment below; a null parse
            // result reports false and leaves all fields as they were.
            val userInfo = JSON.parseObject<UserInfo2>(response, UserInfo2::class.java)
            if (userInfo == null) {
                callback.invoke(false)
                return
            }

            // adConfig is replaced only on a refresh request, so a non-refresh response leaves a
            // null adConfig null and the getters that test adConfig keep falling back to loads.
            if (refresh) {
                center.adConfig = userInfo.configInfo
            }

            // First value wins: cachedCount, the drama source type read by dramaSourceType, comes
            // from the first successful response and is never overwritten here.
            if (center.cachedCount == null) {
                center.cachedCount = userInfo.dramaSourceType
            }

            // Field names differ from the payload: pendingTag holds userMode, pageIndex the
            // withdraw-version number, maxRetries and pageSize the current and total movie
            // tickets, retryCount viewOrder, cachedIntValue userLevel, lastUpdateTime userExp,
            // lastIndex firstUnlockAwardStatus, configVersion withdrawGuide, configInfo the
            // statistics, cached newUser and actionState fastAdConfig. Other methods rely on this
            // mapping.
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
            if (UserUtil.newUser == null) {
                UserUtil.newUser = userInfo.newUser
            }

            center.configVersion = userInfo.withdrawGuide

            center.actionState = userInfo.fastAdConfig

            // 更新服务器时间
            val serverTimeMs = userInfo.currTime
            // currTime from the payload resyncs ServerClock, which memberUserWhetherItWorks later
            // compares with a member's expireTime.
            ServerClock.getInstance().syncServerTime(serverTimeMs)
            // Stores the payload text and moves cutoffTime to now, so any request started before
            // this point is ignored by the check at the top when it answers.
            center.reportThrottled(JSONObject(response), startTime)

            // The operate-mode check is queued after the fields are set, so a follow-up
            // fetchUserInfo sees the new state; the caller is told true right away.
            BackgroundExecutor.executeWithFlag({ checkOperateModeAfterIndex(center) }, true)

            callback.invoke(true)
        }

        /**
         * 缓存有效且未在加载时直接回调，否则排队等待
         */
        private fun addItemCallback(
            center: DataCenter,
            callback: (List<DramaInfo>) -> Unit
        ) {
            // Runs later than the failed compareAndSet in requestDramaItems, so the first load may
            // already have finished; then the cached list is delivered instead of queuing a
            // callback whose drain has already happened.
            val result = center.cachedItems
            // 使用永不清除策略检查
            if (result != null && !center.loadingFlag.get() && center.isCacheValid2(MAX_TIME)) {
                BackgroundExecutor.execute { center.deliverList(callback, result) }
                return
            }
            // Queued callbacks are invoked and cleared by the completion handler in
            // requestDramaItems.
            center.balanceCallbacks.add(callback)
        }

        /**
         * 请求失败时回调
         */
        private fun onRequestError(callback: (String?) -> Unit, error: VolleyError?) {
            // The VolleyError is discarded; the unlock caller receives null through emptyCallback.
            BackgroundExecutor.execute { emptyCallback(callback) }
        }

        private fun invokeWithEmpty(qa: ((String) -> Unit)?) {
            qa?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun failWithFalse(qa: (Boolean) -> Unit, e: VolleyError) {
            qa.invoke(false)
        }

        private fun <T> emptyCallback(qa: (T?) -> Unit) {
            qa.invoke(null)
        }

        private fun onVolleyFailure(qa: ((String) -> Unit)?, e: VolleyError) {
            BackgroundExecutor.execute {
                invokeWithEmpty(qa)
            }
        }

        private fun <T> invokeNullCallback(qa: (T?) -> Unit) {
            qa.invoke(null)
        }

        /**
         * Failure drain for getCachedCount: every queued callback receives 1, the queue is cleared
         * and idleFlag is released so the next getCachedCount can start a new fetch.
         */
        private fun notifyFailure(center: DataCenter) {
            for (cb in center.pendingCallbacks) {
                cb.invoke(1)
            }
            center.pendingCallbacks.clear()
            center.idleFlag.set(false)
        }

        /**
         * Success drain: every queued callback gets the fetched value, then the queue is cleared
         * and idleFlag released.
         */
        private fun notifyCallbacks(center: DataCenter, value: Int) {
            for (cb in center.pendingCallbacks) {
                cb.invoke(value)
            }
            center.pendingCallbacks.clear()
            center.idleFlag.set(false)
        }

        private fun applyTicketCount(center: DataCenter, obj: JSONObject) {
            // Handles the fetchConfig response: with no data object the elvis posts the failure
            // drain, so the whole queue gets 1, and returns, since execute yields Unit. Otherwise
            // the count, defaulting to 1, is stored through MmkvStorageHelper.put and then
            // delivered to every waiting callback.
            val data = obj.optJSONObject(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            ) ?: return BackgroundExecutor.execute { notifyFailure(center) }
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

        /**
         * A null list becomes a new empty mutable list so the callback never sees null.
         */
        private fun <T> deliverListOrEmpty(list: List<T>?, qa: (List<T>) -> Unit) {
            if (list == null) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                qa.invoke(mutableListOf())
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                qa.invoke(list)
            }
        }

        /**
         * A network error drains the count queue with the failure value 1.
         */
        private fun onLoadFailed(center: DataCenter, e: VolleyError) {
            BackgroundExecutor.execute {
                notifyFailure(center)
            }
        }

        /**
         * Success handler for loadTicket. The payload text is parsed twice: as a JSONObject for
         * the raw sub-objects written back to storage and as a UserProfile for typed values. A
         * missing payload posts a fixed message to qa1 through notifyDone and changes nothing.
         */
        private fun addMovieTicket(
            center: DataCenter,
            item: DramaItem2,
            qa: ((UserProfile) -> Unit)?,
            qa1: ((String) -> Unit)?,
            obj: JSONObject?
        ) {
            val jsonText = obj?.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (jsonText != null) {
                val body = JSONObject(jsonText)
                val profile = JSON.parseObject(jsonText, UserProfile::class.java)
                // Updates balanceInfo.balance, its shown balance and the add and ad counts in the
                // stored prices object.
                center.applyPriceRange(
                    profile.balance,
                    profile.totalBalance,
                    profile.addTimes,
                    profile.adTimes
                )
                // Current and total movie tickets land in maxRetries and pageSize.
                center.applyPageRange(profile.currMovieTicket, profile.totalMovieTicket)
                // Statistics, the array given to sendArray and the viewing history are replaced in
                // memory and storage before applyDramaRanges below reads dramaList.
                center.applyConfig(
                    profile.userStatisticalData,
                    body.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                )
                center.sendArray(body.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                center.cacheDramaList(
                    profile.viewDramaDetails,
                    body.optJSONArray(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                )
                // level is copied before updateCounters, so it holds the level before this
                // response: a cached level 3 and a response userLevel of 4 give profile.level 3
                // and cachedIntValue 4.
                profile.level = center.cachedIntValue
                center.updateCounters(profile.userExp, profile.userLevel)
                // Each dealShowBalance answers through getBalanceInfo, which hands its value over
                // through BackgroundExecutor or after a load, so sessionToken and userId may not
                // yet be set when these calls return; each receives the smaller of the stored
                // balance and the given amount.
                center.dealShowBalance(profile.awardBalance.toString()) {
                    profile.sessionToken = it
                }
                center.dealShowBalance(profile.balance.toString()) {
                    profile.userId = it
                }
                // Refreshes the item's episode marks from the dramaList just cached, keeping its
                // current episode.
                center.applyDramaRanges(item, false)
                // When the user mode contains the keyword the floating-window ad is loaded;
                // userMode may first run a refresh to learn the mode.
                center.userMode {
                    if (center.containsKeyword(it)) {
                        DramaCommonWebView.floatWindowAd.loadAd()
                    }
                }
                // The profile is delivered through BackgroundExecutor.execute after all the
                // updates above have been started.
                BackgroundExecutor.execute {
                    center.deliverResult(qa, profile)
                }
            } else {
                BackgroundExecutor.execute {
                    notifyDone(qa1)
                }
            }
        }

        /**
         * Parses the response synchronously into RecommendLists; each non-null list goes to its
         * own callback, so a missing payload or list means that callback is never invoked.
         */
        private fun dispatchListsFromJson(
            center: DataCenter,
            allSeeCallback: (List<String>) -> Unit,
            guessYouLikeCallback: (List<String>) -> Unit,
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

        /**
         * Reads doubles from the receive object: addBalance has no default, so org.json gives NaN
         * when the field is missing; the value defaulting to -1.0 updates the balance only when
         * present. A missing receive object calls nothing back.
         */
        private fun handleEarnReceive(
            center: DataCenter,
            callback: (String?) -> Unit,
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

                // Once the balance is known, the callback gets null for a NaN addBalance,
                // otherwise addBalance formatted through formatValue, which is
                // computeDisplayPrice; both run through BackgroundExecutor.runOnMain.
                center.getBalanceInfo { balanceInfo ->
                    BackgroundExecutor.runOnMain {
                        if (addBalance.isNaN()) {
                            callback.invoke(null)
                            return@runOnMain
                        }
                        callback.invoke(center.formatValue(balanceInfo, addBalance.toString()))
                    }
                }

            }
        }

        private fun <T> dispatchListOnMain(
            callback: (List<T>) -> Unit,
            list: List<T>?
        ) {
            BackgroundExecutor.runOnMain { deliverListOrEmpty(list, callback) }
        }

        private fun <T> dispatchErrorOnMain(
            callback: (List<T>) -> Unit,
            e: Throwable
        ) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The error is dropped; the callback gets an empty list through
            // BackgroundExecutor.runOnMain.
            BackgroundExecutor.runOnMain { notifyEmptyDramaInfoList(callback) }
        }

        private fun invokeIntCallback(callback: (Int) -> Unit, value: Int) {
            callback.invoke(value)
        }

        private fun dispatchResult(
            callback: (RedpackConfigs) -> Unit,
            configs: RedpackConfigs
        ) {
            callback.invoke(configs)
        }

        /**
         * First source of searchDramaList's zip. Ids that do not parse as Long are skipped: "12",
         * "x", "7" request 12 and 7. A null provider result is emitted as an empty list; the
         * emitter is never completed.
         */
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

        /**
         * Runs later than getCachedCount's failed compareAndSet: while the fetch is still in
         * flight the callback joins the queue; once it has finished, getCachedCount runs again and
         * can answer from storage or start a new fetch. A null callback is dropped.
         */
        private fun enqueueOrInvoke(callback: ((Int) -> Unit)?, center: DataCenter) {
            if (callback == null) {
            } else {
                if (center.idleFlag.get()) {
                    center.pendingCallbacks.add(callback)
                    return
                }
                center.getCachedCount(callback)
            }
        }

        /**
         * First source of loadCombinedItems' zip: the provider list, reused while younger than
         * maxAge, is emitted through BackgroundExecutor.runOnBackground.
         */
        private fun requestAllDramaList(center: DataCenter, l: Long, emitter: ObservableEmitter<List<DramaInfo>>) {
            center.requestDramaItems(l) { list ->
                BackgroundExecutor.runOnBackground { emitter.onNext(list) }
            }
        }

        private fun invokeWithDefault(callback: ((String) -> Unit)?) {
            callback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun logVolleyError(t: VolleyError) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            t.toString()
        }

        private fun notifyEmpty(qa: ((String) -> Unit)?) {
            qa?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Without the JvmName both onRequestError overloads would erase to the same JVM signature
         * (Function1, VolleyError) and would not compile together.
         */
        @JvmName("onRedpackRequestError")
        private fun onRequestError(
            qa: (RedpackConfigs?) -> Unit,
            e: VolleyError,
        ) {
            BackgroundExecutor.execute { invokeNullCallback(qa) }
        }

        private fun notifyFailure(
            qa: ((String) -> Unit)?,
        ) {
            qa?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * A null list is replaced by a new empty ArrayList.
         */
        private fun <T> dispatchList(
            qa: (List<T>) -> Unit,
            list: List<T>?,
        ) {
            if (list == null) {
                qa.invoke(ArrayList<T>())
            } else {
                qa.invoke(list)
            }
        }

        /**
         * Success handler for fetchDramaInfo: the payload text is parsed as RedpackConfigs and
         * delivered; a null payload or a parse exception posts null instead.
         */
        private fun parseResponse(
            center: DataCenter,
            qa: (RedpackConfigs?) -> Unit,
            payload: JSONObject?,
        ) {
            if (payload != null) {
                val dataStr = payload.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                try {
                val cfg = JSON.parseObject(dataStr, RedpackConfigs::class.java)
                BackgroundExecutor.execute { dispatchResult(qa, cfg) }
                return
            } catch (e: Exception){
            }
            }
            BackgroundExecutor.execute { invokeNullCallback(qa) }
        }

        private fun invokeCallbackWithInt(callback: ((Int) -> Unit)?, a: Int) {
            callback?.invoke(a)
        }

        /**
         * Success handler for requestDramaProgress. Besides the balance update it copies the
         * current level into the result before updateCounters applies the new experience and
         * level, then sets userId and showBalance from two nested dealShowBalance calls and calls
         * callback2 only after the inner one answers. A missing payload posts the fixed message to
         * callback.
         */
        private fun receiveAward2(
            dc: DataCenter,
            callback2: ((UserAccountInfo) -> Unit)?,
            callback: ((String) -> Unit)?,
            response: JSONObject?
        ) {
            val data = if (response != null) {
                response.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            } else {
                null
            }
            if (data != null) {
                val withdrawAccountInfo = JSON.parseObject(data, UserAccountInfo::class.java)
                dc.applyPriceRange(withdrawAccountInfo.balance, withdrawAccountInfo.totalBalance, withdrawAccountInfo.addTimes, withdrawAccountInfo.adTimes)
                withdrawAccountInfo.cachedIntValue = dc.cachedIntValue
                dc.updateCounters(withdrawAccountInfo.userExp, withdrawAccountInfo.userLevel)

                // Example: a stored balance of 2.5 with awardBalance 3.0 gives userId "2.5"; with
                // awardBalance 1.2 it gives "1.2", since dealShowBalance answers with the smaller
                // value.
                dc.dealShowBalance(withdrawAccountInfo.awardBalance.toString(), { t ->
                    withdrawAccountInfo.userId = t
                    dc.dealShowBalance(withdrawAccountInfo.balance.toString(), { s1 ->
                        withdrawAccountInfo.showBalance = s1
                        callback2?.invoke(withdrawAccountInfo)
                    })
                })
                dc.userMode({ s ->
                    if (dc.containsKeyword(s)) {
                        DramaCommonWebView.floatWindowAd.loadAd()
                    }
                })
            } else {
                BackgroundExecutor.post { invokeWithEmpty(callback) }
            }
        }
    }

    /**
     * Holds withdrawGuide from the config response or stored record; getWithdrawGuideTest treats 0
     * or less as not loaded, and getCurrentPage returns it.
     */
    private var configVersion = 0
    /**
     * User statistics, returned by getUserProfile and set by parseResponse and applyConfig.
     */
    private var configInfo: UserInfo2.UserStatisticalData? = null
    /**
     * Config from a refresh response; a non-null value tells several getters that config has
     * loaded, so they answer without a network call.
     */
    private var adConfig: UserInfo2.ConfigInfo? = null
    private var ready: Boolean = false
    /**
     * Member record; isMemberUser reports true whenever it is non-null, and handleIndexResponse
     * compares its preOrderId with new responses.
     */
    private var detailCache: UserInfo2.MemberInfo? = null
    private var cacheStore: DramaDetail2? = null
    /**
     * User level; written by parseResponse, updateCounters and refreshUserExpAndLevel.
     */
    private var cachedIntValue = 0
    /**
     * Holds lotteryAndLevelWithdrawVersion; 0 means not yet loaded for
     * getLotteryAndLevelWithdrawVersion, and isActive tests it against MODE_TWO.
     */
    private var pageIndex = 0
    /**
     * firstUnlockAwardStatus or a code from setPendingCode; null means unknown and forces a load
     * in checkNewUserRedPocket, 1 means true.
     */
    private var lastIndex: Int? = null
    /**
     * Total movie tickets; paired with maxRetries, which holds the current count.
     */
    private var pageSize = 0
    private var maxRetries: Int = 0
    /**
     * Provider drama list, valid together with lastLoadTime.
     */
    private var cachedItems: List<DramaInfo>? = null
    /**
     * Drama source type from the first config response only; read by dramaSourceType.
     */
    private var cachedCount: Int? = null
    /**
     * newUser flag, also refreshed from the stored record by isNewUser.
     */
    private var cached: Boolean? = null
    private var currentDrama: DramaItem2? = null
    private var previousDrama: DramaItem2? = null
    /**
     * Set by setPendingUser and read by getCurrentTask.
     */
    private var currentTask: DramaItem2? = null
    private var currentDramaItem: DramaItem2? = null
    /**
     * User experience points, paired with cachedIntValue as the level.
     */
    private var lastUpdateTime: Long = 0L
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var actionState: UserInfo2.FastAdConfig? = null
    /**
     * Per-drama viewing history, matched to items by id string; always replaced as a whole list,
     * never edited in place.
     */
    private var dramaList: List<UserInfo2.ViewDramaDetail>? = null
    private var withdrawInfoList: List<UserInfo2.WithdrawInfo>? = null
    private var progressCount = 0
    /**
     * True while a fetchConfig started by getCachedCount is in flight; set by compareAndSet and
     * cleared only by the two drain functions.
     */
    private var idleFlag: AtomicBoolean = AtomicBoolean(false)
    /**
     * getCachedCount callbacks waiting on that fetch.
     */
    private var pendingCallbacks = CopyOnWriteArrayList<(Int) -> Unit>()

    /**
     * True while the provider list load started by requestDramaItems is running; balanceCallbacks
     * holds the callers waiting for it.
     */
    private val loadingFlag: AtomicBoolean = AtomicBoolean(false)
    /**
     * User-mode text from the config response; userMode answers from it without a refresh once it
     * is set, and containsKeyword checks on it select price and withdraw paths.
     */
    private var pendingTag: String? = null
    /**
     * viewOrder from the config response; resolveTicketCount falls back to it plus one, and
     * onLoadError steps the page back from it.
     */
    private var retryCount: Int = 0
    private val callbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    private val loadingFlag2: AtomicBoolean = AtomicBoolean(false)
    /**
     * Timestamp on the elapsedRealtime scale read by isCacheValid; only setCacheDuration writes
     * it.
     */
    private var lastRequestTime: Long = -1L
    /**
     * elapsedRealtime of the last finished provider load; 0 or less means never loaded for
     * isCacheValid2.
     */
    private var lastLoadTime: Long = -1L
    private var lastItemsRequestTime: Long = 0L
    /**
     * elapsedRealtime when the last config payload was stored; requests started earlier are
     * ignored when they answer, and -1 disables the check.
     */
    private var cutoffTime: Long = -1L
    /**
     * Callers waiting for the provider list load.
     */
    private val balanceCallbacks = CopyOnWriteArrayList<(List<DramaInfo>) -> Unit>()
    private var cacheTime: Long = 0
    private var memberReady = false
    private val mIsGetting: AtomicBoolean = AtomicBoolean()
    private var pendingCount = 0
    private var scenario = 0
    private var step: String? = null
    private var mask: Int = 0
    private var dramaListHistory: List<DramaInfo>? = null
    private var dramaItem2: List<DramaItem2>? = null
    private var lastListTime: Long = 0L
    /**
     * Grid episode set by setGridEpisode.
     */
    private var dramaItem4: DramaItem2? = null
    private var pendingFlag = AtomicBoolean(false)
    private var userValue: Int = 0

    /**
     * Runs once when the lazy singleton is first created, before any getter can run, and removes
     * the stored entry named by the decrypted key and value.
     */
    init {
        val jSONObject = JSONObject()
        jSONObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        MmkvStorageHelper.remove(jSONObject)
    }

    private fun requestBalanceInfo(dramaId: Long, callback: (Boolean) -> Unit) {
        loadBalanceInfo(dramaId, callback)
    }

    /**
     * 用新的剧集详情替换列表和本地缓存中 id 相同的条目
     */
    private fun updateViewDramaDetail(item: UserInfo2.ViewDramaDetail?, jSONObjectNew: JSONObject?) {
        var i: Int
        // A null item changes nothing, including the stored record, even when jSONObjectNew is
        // given.
        if (item != null) {
            i = -1
            // Finds the first history entry with the same id; when none matches, dramaList stays
            // as it is and the item is not appended.
            dramaList?.let {
                for (i2 in it.indices) {
                    if (item.id == it[i2].id) {
                        i = i2
                        break
                    }
                }
            }
            if (i != -1) {
                // toMutableList makes a new list, so anyone still holding the previous dramaList
                // keeps the old contents.
                dramaList = dramaList?.toMutableList()?.also { it[i] = item }
            }
            if (jSONObjectNew != null) {
                val jSONObject = JSONObject()
                jSONObject.put(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                )
                // The stored array is searched by comparing one decrypted field of each element
                // with the same field of jSONObjectNew; only a match replaces that element in
                // place and writes the record back.
                val jSONObject2 = MmkvStorageHelper.get(jSONObject)
                if (jSONObject2 != null) {
                    try {
                        val jSONObjectNew2 = JSONObject(jSONObject2)
                        val jSONArray = jSONObjectNew2.optJSONArray(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        )
                        if (jSONArray != null) {
                            val length = jSONArray.length()
                            i = -1
                            var i3 = 0
                            while (true) {
                                if (i3 >= length) {
                                    break
                                }
                                if (jSONObjectNew.optString(
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    ) == jSONArray.getJSONObject(i3).optString(
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    )
                                ) {
                                    i = i3
                                    break
                                }
                                i3++
                            }
                        } else {
                            i = -1
                        }
                        if (i != -1) {
                            jSONArray?.put(i, jSONObjectNew)
                            jSONObjectNew2.put(
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                                jSONArray
                            )
                            postUserState(jSONObjectNew2)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Returns a copy of the first item whose gzdpDrama id, as a string, equals id, so callers can
     * change it without touching the list's item; null when absent.
     */
    private fun findDramaItem(id: String, list: List<DramaItem2>): DramaItem2? {
        for (item in list) {
            if (item.gzdpDrama.id.toString() == id) {
                return DramaItem2.copyOf(item)
            }
        }
        return null
    }

    /**
     * 请求drama config信息
     */
    private fun requestDramaConfig(refresh: Boolean, callback: (Boolean) -> Unit) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // The start time is taken before sending, so parseResponse can tell whether a newer
        // payload was stored while this request was pending. A network error reports false.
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
        // The provider list, reused while younger than maxAge, and loadBalanceInfo's Boolean are
        // zipped; listConverter returns an empty list when the Boolean is false. Work is
        // subscribed on Schedulers.io, and a stream error yields an empty list.
        Observable.zip(
            Observable.create { requestAllDramaList(this, maxAge, it) },
            Observable.create { requestAllDramaList2(this, maxAge, it) },
            listConverter
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                { itemList -> dispatchList(callback, itemList) },
                { throwable -> onDramaInfoListError(callback, throwable) }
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
        // Cache hit when a list exists and loaded within maxAge. Example: loaded 10 s ago with
        // maxAge 30000 is served; with maxAge 0 the elapsed time would have to be 0 ms, so
        // loadRecentDrama in practice gets a reload.
        if (cached != null && isCacheValid2(maxAge)) {
            BackgroundExecutor.execute { notifyDramaInfoList(callback, cached) }
            return
        }

        // Only the caller that flips loadingFlag from false to true starts the provider load; its
        // callback is queued first so the drain below includes it.
        if (this.loadingFlag.compareAndSet(false, true)) {
            this.balanceCallbacks.add(callback)
            ComponentManager.getInstance().getDramaProvider().loadDramaList(
                AppHelper.getApplication(), { result: List<DramaInfo> ->
                    BackgroundExecutor.execute {
                        // Cache and timestamp are set before draining so callers arriving
                        // meanwhile through addItemCallback can be served from the cache; the flag
                        // is released last.
                        this.cachedItems = result
                        this.lastLoadTime = SystemClock.elapsedRealtime()
                        for (cb in this.balanceCallbacks) {
                            cb?.invoke(result)
                        }
                        this.balanceCallbacks.clear()
                        this.loadingFlag.set(false)
                    }
                }
            )
        } else {
            // Another load is in flight: the callback goes to addItemCallback through
            // BackgroundExecutor, which re-checks the cache before queuing.
            BackgroundExecutor.execute { addItemCallback(this, callback) }
        }
    }

    /**
     * 检查上次请求是否仍在有效时长内
     */
    private fun isCacheValid(timeout: Long): Boolean {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // False when lastRequestTime is 0 or less, or older than timeout. Example: lastRequestTime
        // 10000 and now 25000 with timeout 30000 is valid; with timeout 10000 it is not.
        if (lastRequestTime <= 0L || SystemClock.elapsedRealtime() - lastRequestTime > timeout) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return true
    }

    private fun reportThrottled(obj: JSONObject, l: Long) {
        // Skips storing when the request started before the last stored payload; a startTime of -1
        // always stores. Otherwise the payload goes under a decrypted key and cutoffTime moves to
        // now, which is what makes parseResponse ignore older requests answering later.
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
        // No array, or no stored record, leaves storage untouched; otherwise the array is put into
        // the stored record under a decrypted key and the record is written back. Parse failures
        // are ignored.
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
            postUserState(obj)
        } catch (e: Exception) {
            // Malformed stored state is ignored.
        }
    }

    private fun cacheDramaList(list: List<UserInfo2.ViewDramaDetail>?, array: JSONArray?) {
        // A null list changes nothing. A non-null list replaces dramaList even when array is null;
        // the array is written only when a stored record exists.
        if (list == null) {
        } else {
            dramaList = list
            if (array == null) {
            } else {
                val param = JSONObject()
                param.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                val json = MmkvStorageHelper.get(param)

                if (json != null) {
                    try {
                        val jsonObject = JSONObject(json)
                        jsonObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), array)
                        postUserState(jsonObject)
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    /**
     * True only after a finished load (lastLoadTime > 0) no older than s ms; with MAX_TIME any
     * finished load qualifies, with a negative s nothing does.
     */
    private fun isCacheValid2(s: Long): Boolean = lastLoadTime > 0 && SystemClock.elapsedRealtime() - lastLoadTime <= s

    /**
     * 同步选择操作
     * @param selectedIndex 所选择的索引
     */
    private fun syncSelection(selectedIndex: Int) {
        // -1 means no selection; a missing balance or user withdraw info also ends here without
        // changes.
        if (selectedIndex == -1) return
        val balance = balanceInfo ?: return
        val userInfo = balance.userWithdrawInfo ?: return
        // configId changes even when no config matches; the two ratios then keep their previous
        // values.
        userInfo.configId = selectedIndex

        // lastOrNull picks the last config with this id when the list has duplicates.
        val config = balance.withdrawBalanceRatioConfigs?.lastOrNull {
            selectedIndex == it?.configId
        }

        // 将匹配配置的返现比例和提现比例写入用户提现信息
        config?.let { item ->
            userInfo.cashbackRatio = item.cashbackRatio
            userInfo.withdrawRatio = item.withdrawRatio
        }

        val startFrom = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // The whole balanceInfo, serialized with fastjson, replaces the balance object in the
        // stored record, and only when a record exists.
        val raw = MmkvStorageHelper.get(startFrom)

        if (raw != null) {
            try {
                val payload = JSONObject(raw).apply {
                    put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                        JSONObject(JSON.toJSONString(balanceInfo))) // 将最新的balanceInfo写入payload
                }

                postUserState(payload)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 依据用户提现配置及广告配置，对传入的金额进行转换处理。
     * 需要考虑用户提现比例、广告次数对应的红包比率及单次广告最大奖励限制。
     * @param balance: UserInfo2.BalanceInfo - 用户余额信息，包含提现配置等。
     * @param amount: String - 待转换的金额字符串。
     * @return 转换后的金额字符串。
     */
    private fun convertPrice(
        balance: UserInfo2.BalanceInfo,
        amount: String
    ): String {
        // With no pendingTag, or a tag matching neither branch, the amount is only formatted at
        // the end.
        pendingTag?.also { tag ->
            when {
                // 标签包含特定字符串时，按用户当前提现配置计算
                tag.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) ||
                        tag.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) -> {

                    // Uses the user's configId; without one, or with no config of that id, the
                    // amount is only formatted after the loop.
                    val cfId = balance.userWithdrawInfo?.configId

                    cfId?.let { configId ->
                        // 调试信息
                        val configIdLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + configId
                        val amountLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + amount

                        balance.withdrawBalanceRatioConfigs?.forEach { cfg ->
                            cfg?.takeIf { it.configId == configId }?.also { config ->
                                val configLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + config
                                // Ratios are percentages scaled by BigDecimal(0.01), which holds
                                // the exact binary value of the double, slightly above 0.01; the
                                // long fractions are cut by the later setScale and divide calls.
                                val cashbackRate = BigDecimal(config.cashbackRatio).multiply(BigDecimal(0.01))  // 获取提现金额的返现佣金比
                                val withdrawRatio = BigDecimal(config.withdrawRatio).multiply(BigDecimal(0.01)) // 提现权益比

                                val cashbackRateLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + cashbackRate
                                val withdrawRatioLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawRatio

                                var baseAmount = amount

                                // 金额不高于按最小ecpm折算的值时，取该折算值
                                adConfig?.let { ac ->
                                    val maxWithdrawEarn = ArithUtils.divideStrings(ac.minEcpm,
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

                                    // Floor: an amount not greater than minEcpm divided by a
                                    // decrypted divisor is raised to that value.
                                    if (!ArithUtils.isGreaterThan(amount, maxWithdrawEarn)) {
                                        baseAmount = maxWithdrawEarn
                                    }
                                }

                                // Next, baseAmount times the cashback rate is rounded to four
                                // places, capped at maxBalanceAward, divided by the withdraw ratio
                                // at four places, formatted and returned. Example: cashbackRatio
                                // 50, withdrawRatio 20, amount 0.8 above the floor and a cap of 1:
                                // 0.8 × 0.5 = 0.4000, under the cap, and 0.4000 ÷ 0.2 rounds to
                                // 2.0000.
                                val baseAmountLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + baseAmount

                                // 计算并返回提现奖励
                                var result = BigDecimal(baseAmount).multiply(cashbackRate)
                                    .setScale(4, RoundingMode.HALF_UP)
                                    .toString()

                                val resultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result

                                // 单次广告最大奖励
                                adConfig?.let { ac ->
                                    if (ArithUtils.isGreaterThan(result, ac.maxBalanceAward)) {
                                        // The cap replaces the result with maxBalanceAward itself,
                                        // so the division below starts from the cap value.
                                        result = ac.maxBalanceAward
                                    }
                                }

                                val cappedResultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result

                                // The return inside also exits convertPrice with
                                // ArithUtils.formatString of the quotient; the forEach therefore
                                // stops at the first matching config.
                                return BigDecimal(result).divide(withdrawRatio, 4, RoundingMode.HALF_UP)
                                    .toString().also {
                                        val withdrawResultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it

                                        return ArithUtils.formatString(it)
                                    }
                            }
                        }
                    }

                    // No config with the user's configId: the amount is returned only formatted.
                    return ArithUtils.formatString(amount)
                }

                // Second branch, taken when the tag contains the containsKeyword marker: the
                // amount times balance.cashbackRate percent, rounded to four places, is then
                // scaled by the first ad-count tier reached.
                containsKeyword(pendingTag) -> {  // 判断特定的关键字
                    // 调试信息
                    val tagLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pendingTag
                    val amountLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + amount

                    val cashbackRate = BigDecimal(balance.cashbackRate).multiply(BigDecimal(0.01))

                    val cashbackRateLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + cashbackRate

                    // 按返现比例计算金额
                    var result = BigDecimal(amount).multiply(cashbackRate)
                        .setScale(4, RoundingMode.HALF_UP)
                        .toString()

                    val resultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result

                    // 按广告次数给对应的红包比率
                    balance.adTimesRedpackRateReverses?.run {
                        // Tiers are scanned in list order and the first whose adTimes is at most
                        // balance.adTimes + 1 wins. Example: adTimes 4 and tiers 10, 5, 1 in that
                        // order: 5 ≥ 10 fails, 5 ≥ 5 matches, so the tier at 5 multiplies the
                        // result by its redpackRate.
                        for (dv in this) {
                            if (balance.adTimes + 1 >= dv.adTimes) {
                                val redpackRate = BigDecimal(dv.redpackRate)

                                val redpackRateLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + redpackRate

                                result = BigDecimal(result).multiply(redpackRate).setScale(4, RoundingMode.HALF_UP).toString()

                                val redpackResultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result

                                // After the tier multiply a decrypted constant is added through
                                // ArithUtils.addBig; with no tier reached, the plain cashback
                                // result is formatted instead.
                                result = ArithUtils.addBig(result,
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).toString()

                                val adjustedResultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result
                                val finalResultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result

                                break
                            }
                        }
                    }

                    result = ArithUtils.formatString(result)

                    return result
                }
            }
        }

        return ArithUtils.formatString(amount)
    }

    /**  互斥组过滤 */
    private fun processLocalData(
        localList: List<String>,
        type: Int,
        typeForEach: String?,
        specialIdxInfoList: List<UserInfo2.ConfigInfo.DramaTypeConfig.SpecialIdxConfig?>?,
        it: List<DramaItem2>
    ): List<DramaItem2> {

        val list = ArrayList<DramaItem2>()
        // Type 0 keeps every item whose id is not in localList; any other type also requires
        // gzdpDrama.type to equal typeForEach. gzType is set on the caller's items themselves,
        // before copying, and only the copies enter the result.
        if (type == 0) {
            it.forEach { item ->
                item.gzType = type
                if (!localList.contains(item.gzdpDrama.id.toString())) {
                    val copy = DramaItem2.copyOf(item)
                    list.add(copy)
                }
            }
        } else {
            it.forEach { item ->
                item.gzType = type
                if (item.gzdpDrama.type == typeForEach) {
                    //根据互斥组id过滤后的本地缓存数据
                    if (!localList.contains(item.gzdpDrama.id.toString())) {
                        val copy = DramaItem2.copyOf(item)
                        list.add(copy)
                    }
                }
            }
        }

        // Items named by a special config are moved out of the list and keyed by their idx in
        // listMap; only items that passed the filter above can come back.
        val listSpecial = ArrayList<DramaItem2>()
        val listMap = HashMap<Int, DramaItem2>()
        //需要处理的互斥组功能直接添加所有符合条件的数据
        list.forEachIndexed { index, item ->

            specialIdxInfoList?.forEachIndexed { specialIdx, id ->
                if (id != null) {
                    if (id.id == item.gzdpDrama.id.toString()) {
                        listSpecial.add(item)

                        //存入需要处理的互斥组，下标用于排序
                        listMap[id.idx] = item
                    }
                }
            }
        }
        //互斥组前面处理的list少排除处理部分
        list.removeAll(listSpecial)

        //最终设配器要获取的列表数据，符合互斥组过滤后添加互斥组特殊剧数据
        var finallyList = list

        // Special items are reinserted in ascending idx order, each insert changing the size seen
        // by the next. An idx from 1 up to size - 1 inserts at idx - 1, so idx 1 goes first; an
        // idx at or above the size appends. Example: [A, B, C] with X at idx 1 and Y at idx 5
        // gives [X, A, B, C], then 5 is not below 4, so [X, A, B, C, Y].
        val keys: TreeSet<Int> = sortedSetOf()

        // 需要处理的互斥组根据下标从小到大排序
        if (listMap.keys.isNotEmpty()) {
            keys.addAll(listMap.keys)
            keys.forEach {
                listMap[it]?.apply {
                    if (finallyList.size > it) {
                        //最少为推到第一个
                        if (it > 0) {
                            finallyList.add(it - 1, this)
                        }
                    } else {
                        //超过长度直接为最后
                        finallyList.add(this)
                    }
                }
            }
        }

        return finallyList
    }

    private fun loadBalanceInfo(page: Long, callback: ((Boolean) -> Unit)) {
        // Every fallback load in this class goes through here: the first argument (callers pass
        // DEFAULT_TIMEOUT_MS, MAX_TIME, MIN_TIME, -1, 1000 and other values) and the callback
        // travel unchanged to AppConfigRepository.fetchInfo inside a RequestIndexInfoCallback
        // bound to this instance.
        AppConfigRepository.getInstance().fetchInfo(RequestIndexInfoCallback(page, this, callback))
    }

    internal fun findItemInList(tag: String?, list: List<DramaItem2>): DramaItem2? {
        // Unlike findDramaItem it returns the list's own item, not a copy; return@findItemInList
        // leaves the whole function from inside forEach.
        list.forEach {
            if (it.gzdpDrama.id.toString() == tag) {
                return@findItemInList it
            }
        }
        return null
    }

    private fun applyConfig(
        statistics: UserInfo2.UserStatisticalData?,
        json: JSONObject?
    ) {
        // null statistics change nothing. Otherwise configInfo is replaced, and json goes into the
        // stored record only when both the record and json exist.
        if (statistics != null) {
            configInfo = statistics
            val params = JSONObject()
            params.put(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            MmkvStorageHelper.get(params)?.apply {
                if (json != null) {
                    try {
                        val json1 = JSONObject(this)
                        json1.put(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            json
                        )
                        postUserState(json1)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    private fun notifyCallback(callback: ((String) -> Unit)?) {
        callback?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    private fun onRequestError2(
        callback: ((String) -> Unit)?,
        volleyError: VolleyError
    ) {
        // The VolleyError is dropped; the callback gets a fixed decrypted message through
        // notifyCompleted.
        BackgroundExecutor.post {
            notifyCompleted(callback)
        }
    }

    private fun <T> deliverList(callback: (List<T>) -> Unit, list: List<T>) {
        callback(list)
    }

    private fun onLoadError(
        callback: ((String) -> Unit)?,
        volleyError: VolleyError
    ) {
        // Failure handler for requestDramaPage: besides the posted message, the page moves back to
        // retryCount - 1, clamped at 0 (retryCount 5 stores 4, retryCount 0 stores 0), keeping
        // pageSize.
        BackgroundExecutor.post {
            notifyCallback(callback)
        }
        val i: Int = retryCount - 1
        val new_r: Int = if (i < 0) 0 else i
        applyPageRange(new_r, pageSize)
    }

    private fun notifyInt(
        callback: ((Int) -> Unit)?,
        result: Int
    ) {
        callback?.invoke(result)
    }

    private fun deliverItem(callback: (DramaItem2) -> Unit, item2: DramaItem2) {
        callback(item2)
    }

    private fun requestAllDramaList2(
        dataCenter: DataCenter,
        page: Long,
        emitter: ObservableEmitter<Boolean>
    ) {
        // Second source of loadCombinedItems' zip: loadBalanceInfo's Boolean, emitted through
        // BackgroundExecutor.execute.
        dataCenter.loadBalanceInfo(page) { msg ->
            BackgroundExecutor.execute {
                emitter.onNext(msg)
            }
        }
    }

    private fun deliverResult(callback: ((UserProfile) -> Unit)?, userProfile: UserProfile) {
        callback?.invoke(userProfile)
    }

    private fun receiveAward(
        dataCenter: DataCenter,
        callback: ((UserAccountInfo) -> Unit)?,
        errorCallback: ((String) -> Unit)?,
        json: JSONObject?
    ) {
        // Success handler for fetchUserInfo. Updates balance, prices and counts through
        // applyPriceRange, copies the current level into the result, sets userId to the smaller of
        // the stored balance and awardBalance, and calls callback once a second dealShowBalance
        // answers; unlike receiveAward2 it neither calls updateCounters nor sets showBalance. A
        // missing payload posts the fixed message to errorCallback.
        val string = json?.optString(
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        if (string != null) {
            val accountInfo =
                JSON.parseObject(string, UserAccountInfo::class.java)
            dataCenter.applyPriceRange(
                accountInfo.balance,
                accountInfo.totalBalance,
                accountInfo.addTimes,
                accountInfo.adTimes
            )
            accountInfo.cachedIntValue = dataCenter.cachedIntValue
            dataCenter.dealShowBalance(accountInfo.awardBalance.toString()) {
                accountInfo.userId = it
                dataCenter.dealShowBalance(accountInfo.balance.toString()) {
                    callback?.invoke(accountInfo)
                }
            }
            dataCenter.userMode {
                if (dataCenter.containsKeyword(it)) {
                    DramaCommonWebView.floatWindowAd.loadAd()
                }
            }
        } else {
            BackgroundExecutor.post { notifyEmpty(errorCallback) }
        }
    }

    // 提现金额测算
    private fun computeDisplayPrice(info: UserInfo2.BalanceInfo, amount: String): String {
        val tag = pendingTag
        // Only a pendingTag containing the decrypted marker is converted; everything else returns
        // the amount formatted.
        if (tag == null || !tag.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) return ArithUtils.formatString(amount)

        // The first config whose id equals the user's configId gives the divisor: withdrawRatio 20
        // becomes a ratio string of about 0.2, and ArithUtils.divideScaled receives the amount and
        // that ratio with scale 4. No configId or no matching config falls back to the formatted
        // amount.
        return info.userWithdrawInfo?.configId?.let { targetId ->
            info.withdrawBalanceRatioConfigs?.firstOrNull { it?.configId == targetId }?.let { config ->
                val ratio = BigDecimal(config.withdrawRatio)
                    .multiply(BigDecimal(0.01))
                    .toString()
                val result = ArithUtils.divideScaled(amount, ratio, 4)
                ArithUtils.formatString(result.toString())
            }
        } ?: ArithUtils.formatString(amount)
    }

    // 剧目列表处理
    private val listConverter: BiFunction<List<DramaInfo>, Boolean, List<DramaItem2>>
        get() = object  : BiFunction<List<DramaInfo>, Boolean, List<DramaItem2>>{

            // Combines the provider list with loadBalanceInfo's result: when the Boolean is false
            // the result is empty whatever the provider returned. A new converter object is built
            // on every access of listConverter.
            override fun apply(wrapper: List<DramaInfo>, aBoolean: Boolean): List<DramaItem2> {
                val resultList = mutableListOf<DramaItem2>()
                if (aBoolean) {
                    for (d in wrapper) {
                        // Each DramaInfo is wrapped in a new DramaItem2 and gets its history
                        // through applyDramaRanges with forceLatest true, which moves its current
                        // episode to the last viewed one.
                        val item = DramaItem2()
                        item.gzdpDrama = d
                        resultList.add(item)

                        applyDramaRanges(item, true)

                        val userInfo = adConfig
                        d.let { dramaInfo ->
                            userInfo?.unlockEpisodeConfigInfo?.let { unlockInfo ->

                                var found = false
                                // A special unlock config with the drama's id sets indexUnlock to
                                // its idx; found blocks later matches, because
                                // return@specialUnlockForeach only ends the current lambda call.
                                // Without a match the global unlock episode applies.
                                unlockInfo.specialUnlockConfigs?.forEach specialUnlockForeach@{ unlockItem ->
                                    unlockItem?.let {
                                        if (!found && dramaInfo.id == it.id) {
                                            item.indexUnlock = it.idx
                                            found = true
                                            return@specialUnlockForeach
                                        }
                                    }
                                }

                                if (!found) {
                                    item.indexUnlock = unlockInfo.globalUnlockEpisode
                                }
                            }

                            // return@dramaTypeForeach ends the scan of the current config only;
                            // the next config is still scanned, and a later match overwrites
                            // heatType and heatNum.
                            userInfo?.dramaTypeConfigs?.forEach dramaTypeForeach@{ config ->
                                config.specialIdxConfigs?.forEach { specialConfig ->
                                    if (specialConfig.id == dramaInfo.id.toString()) {
                                        item.heatType = specialConfig.heatType
                                        item.heatNum = specialConfig.heatNum
                                        return@dramaTypeForeach
                                    }
                                }
                            }
                        }
                    }
                }
                return resultList
            }
        }

    // 价格区间计算
    private fun applyPriceRange(top: Double?, bottom: Double?, min: Int?, max: Int?) {
        // Reads the stored record and its prices object; with no balanceInfo in memory nothing is
        // changed, but the record is still written back.
        var jsonParams = JSONObject()
        jsonParams.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val existingValue = MmkvStorageHelper.get(jsonParams)
        var json = JSONObject(existingValue)

        val pricesInfo = json.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

        val currentCache = balanceInfo
        currentCache?.let { cache ->
            top?.let { balance ->
                cache.balance = balance

                // A new balance updates balanceInfo, recomputes showBalance through
                // computeDisplayPrice and writes both into the prices object.
                pricesInfo?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), cache.balance)

                cache.showBalance = computeDisplayPrice(cache, balance.toString())

                pricesInfo?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), cache.showBalance)
            }

            // The third and fourth arguments, the add and ad counts at the call sites, are stored
            // only when non-null.
            min?.let { pricesInfo?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), it) }

            max?.let { pricesInfo?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), it) }
        }
        // org.json's put with a null value removes the key, so a record without a prices object
        // stays without one.
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), pricesInfo)
        postUserState(json)
    }

    // 分页信息设置
    private fun applyPageRange(index: Int, size: Int) {
        // Call sites pass current and total movie tickets, so maxRetries ends up holding the
        // current count and pageSize the total. Memory is updated even when no stored record
        // exists; the record, when present, gets both numbers under decrypted keys.
        this.maxRetries = index
        this.pageSize = size

        var jsonParams = JSONObject()
        jsonParams.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val json = MmkvStorageHelper.get(jsonParams)
        json?.let {
            try {
                val obj = JSONObject(json)
                obj.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), this@DataCenter.maxRetries)
                obj.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), this@DataCenter.pageSize)

                postUserState(obj)
            } catch (e: Exception) { }
        }

    }

    val cachedConfig: DramaDetail2?
        get() = cacheStore

    fun findCurrentMaxWithdrawInfo(userProfile: UserProfile, callback: (UserInfo2.WithdrawInfo) -> Unit) {
        // After a load and an experience refresh, picks the option with the largest amount; an
        // amount that does not parse counts as 0.0. Example: amounts "1", "5", "x" pick 5. An
        // empty or missing list means no callback; the chosen currency is copied into userProfile
        // first.
        loadBalanceInfo(MAX_TIME, {
            refreshUserExpAndLevel({ _, _ ->
                val withdrawInfo = withdrawInfoList?.maxByOrNull { it.amount?.toDoubleOrNull() ?: 0.0 }
                if (withdrawInfo != null) {
                    userProfile.currencyType = withdrawInfo.currency
                    callback.invoke(withdrawInfo)
                }
            })
        })
    }

    fun containsMarker(s: String?): Boolean   {
        if (s != null) {
            return s.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    fun dealShowBalance(str: String, callback: (String) -> Unit) {
        // Answers with the smaller of the stored balance and str, compared as BigDecimal: balance
        // 2.5 with "3.0" gives "2.5", with "1.2" gives "1.2". The answer arrives through
        // getBalanceInfo, not synchronously.
        getBalanceInfo({ balanceInfo ->
            val userExp = balanceInfo.balance
            callback.invoke(when {
                BigDecimal(userExp.toDouble()) < str.toBigDecimal() -> userExp.toString()
                else -> str
            })
        })

    }

    fun getViewFinishEpisodeRatio(callback: (Double) -> Unit) {
        // Answers at once when adConfig is loaded; after a fallback load, config that is still
        // missing means no callback.
        val config = adConfig
        if (config != null) {
            callback.invoke(config.viewFinishEpisodeRatio)
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS, callback = {
            adConfig?.let {
                callback.invoke(it.viewFinishEpisodeRatio)
            }
        })
    }

    fun memberUserWhetherItWorks(timeMillis: Long, callback2: ((Boolean) -> Unit)?) {
        // the decoded value is not used
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Nothing is called back when adConfig is still null after the load. memberType 20 means
        // active; 0 means inactive; any other type is active while ServerClock's time is before
        // expireTime. Missing member data or an expired one reports false. memberReady is set on
        // active results and cleared only on the memberType 0 path.
        loadBalanceInfo(timeMillis, {
            if (adConfig != null) {
                val memberInfo = detailCache
                if (memberInfo != null) {
                    val udi = memberInfo.userMemberInfo
                    if (udi != null) {
                        val memberType = udi.memberType
                        if (memberType == 20) {
                            memberReady = true
                            BackgroundExecutor.post { callback2?.invoke(true) }
                            return@loadBalanceInfo
                        }
                        if (memberType == 0) {
                            BackgroundExecutor.post { callback2?.invoke(false) }
                            if (memberReady) {
                                // refresh calls back into this method with 1000 as the load
                                // argument; memberReady is cleared right after, so the refresh
                                // fires once per change from active to type 0.
                                refresh({ })
                                memberReady = false
                            }
                            return@loadBalanceInfo
                        }
                        if (ServerClock.getInstance().now() < udi.expireTime) {
                            memberReady = true
                            BackgroundExecutor.post { callback2?.invoke(true) }
                            return@loadBalanceInfo
                        }
                    }
                }
                BackgroundExecutor.post { callback2?.invoke(false) }
            }
        })
    }

    fun isActive(): Boolean {
        // pageIndex holds lotteryAndLevelWithdrawVersion, so this is true only when that version
        // is 2.
        return pageIndex == MODE_TWO
    }

    fun getCurrentTask(): DramaItem2? {
        return currentTask
    }

    fun queryDramaList(callback: (List<String>) -> Unit, callback2: (List<String>) -> Unit) {
        val list = LocalStateStore.getKeywordList()
        // Sends the stored keyword list; a network error is only logged, so neither callback runs.
        DramaNetModel.Companion.getInstance().submitList(list, { dispatchListsFromJson(this, callback, callback2, it) }, { logVolleyError(it) })
    }

    fun isMemberUser(callback: (Boolean) -> Unit) {
        // Membership here means only that a member record exists, without the type and expiry
        // checks of memberUserWhetherItWorks.
        if (adConfig != null) {
            callback.invoke(detailCache != null)
        } else {
            loadBalanceInfo(DEFAULT_TIMEOUT_MS, callback = {
                callback.invoke(detailCache != null)
            })
        }
    }

    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfo2.WithdrawInfo?) -> Unit) {
        // After a load and an experience refresh, returns the last option whose amount does not
        // exceed the balance. Example: balance 3 with amounts 1, 2, 5 gives 2; null when none fits
        // or no balance is known.
        loadBalanceInfo(DEFAULT_TIMEOUT_MS, callback = {
            refreshUserExpAndLevel({ _, _ ->
                val balance = balanceInfo
                withdrawInfoFun.invoke(withdrawInfoList?.lastOrNull { balance != null && balance.balance >= (it.amount?.toDoubleOrNull() ?: 0.0) })
            })
        })
    }

    fun currentBalanceCouldWithDraw(callback: (Boolean) -> Unit) {
        // Without the keyword in the user mode the answer is false at once; otherwise true when
        // any option fits the balance, posted through BackgroundExecutor.post.
        checkLotteryAndLevelWithdraw({ bool ->
            if (bool) {
                currentBalanceCouldWithDrawInfo({ BackgroundExecutor.post { callback.invoke(it != null) } })
            } else {
                callback.invoke(false)
            }
        })
    }

    fun setPendingCode(i: Int) {
        // lastIndex is the same field that holds firstUnlockAwardStatus, so checkNewUserRedPocket
        // reports true for code 1. Memory is set even when no stored record exists.
        lastIndex = i
        val jSONObject = JSONObject()
        jSONObject.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val jObj = MmkvStorageHelper.get(jSONObject)
        if (jObj != null) {
            try {
                val jSONObject3 = JSONObject(jObj)
                jSONObject3.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), i)
                postUserState(jSONObject3)
            } catch (e: Exception) {
            }
        }
    }

    fun requestDramaPage(
        task: DramaItem2,
        timeMillis: Long,
        i: Int,
        i2: Int,
        recordMethod: String,
        recordLocation: String,
        position: Int,
        then: ((Int) -> Unit)?,
        except: ((String) -> Unit)?
    ) {
        val requestText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + timeMillis +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + i +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + i2
        // i2 reaches handleIndexResponse as the response type, so MODE_TWO requests get the
        // preOrderId comparison; except receives messages and then receives counts.
        DramaNetModel.Companion.getInstance().reportEvent(
            timeMillis,
            i, i2,
            recordMethod,
            recordLocation,
            position,
            { response ->
                handleIndexResponse(this, i2, task, except, then, response)
            }, { error -> onLoadError(except, error) })
    }

    fun requestDramaListHistoryOnlyID(newestIDCallBack: kotlin.jvm.functions.Function1<String?, Unit>) {
        val dramaList = dramaList
        // The first history entry is treated as the newest and is answered at once when it has an
        // id.
        if (!dramaList.isNullOrEmpty()) {
            dramaList.first().id?.let {
                newestIDCallBack(it)
                return
            }
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) {
            val dramaList1 = dramaList
            if (!dramaList1.isNullOrEmpty()) {
                dramaList1.first().id?.let {
                    newestIDCallBack(it)
                    return@loadBalanceInfo
                }
            }
            newestIDCallBack(null)
        }
    }

    fun requestUserMovieTicket(cb: (Int, Int) -> Unit) {
        val sp = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        val userInfo = MmkvStorageHelper.get(sp)
        if (userInfo != null) {
            try {
                JSON.parseObject(userInfo, UserInfo2::class.java)?.apply {
                    maxRetries = currMovieTicket
                    pageSize = totalMovieTicket
                }
            } catch (_: Exception) {
            }
        }
        // The callback receives maxRetries and pageSize, the current and total movie tickets,
        // after a load called with 1800000 ms, that is 30 minutes.
        loadBalanceInfo(1800000L) {
            cb(maxRetries, pageSize)
        }
    }

    fun nextBalanceCouldWithDrawInfo(withdrawInfoFun: (UserInfo2.WithdrawInfo?) -> Unit) {
        loadBalanceInfo(-1L) {
            refreshUserExpAndLevel(NextBalanceWithdrawCallback(this, withdrawInfoFun))
        }
    }

    fun unlockEpisodeConfigInfo(callback: (Int) -> Unit) {
        // activityChannel is posted through BackgroundExecutor.execute; when config is still
        // missing after the load the callback gets 0.
        adConfig?.unlockEpisodeConfigInfo?.let { unlockConfig ->
            BackgroundExecutor.execute {
                callback(unlockConfig.activityChannel)
            }
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) {
            adConfig?.unlockEpisodeConfigInfo?.let { unlockConfig ->
                BackgroundExecutor.execute {
                    callback(unlockConfig.activityChannel)
                }
                return@loadBalanceInfo
            }
            BackgroundExecutor.execute {
                callback(0)
            }
        }
    }

    fun queryWithdrawStatus(cb: ((Boolean) -> Unit)?) {
        // Same as memberUserWhetherItWorks with Long.MAX_VALUE as the load argument.
        memberUserWhetherItWorks(Long.MAX_VALUE, cb)
    }

    @Throws(JSONException::class)
    fun getCachedIntValue(): Int {
        // Reads a stored integer, not the cachedIntValue field, and only in weak-net-earn mode;
        // the mode being off, an empty entry or text that is not an integer all give 0.
        if (!OperateModeUtil.getInstance().isWeakNetEarnMode()) {
            return 0
        }
        val spInfo = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        val info = MmkvStorageHelper.get(spInfo)
        if (info.isNullOrEmpty()) {
            return 0
        }
        return try {
            val info1 = info.toInt()
            info1
        } catch (e: Exception) {
            0
        }
    }

    fun containsKeyword(text: String?): Boolean {
        // null gives false. A user mode containing this marker selects the floating-window ad
        // load, the second price branch in convertPrice and the withdraw checks.
        return text?.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) ?: false
    }

    fun updateCounters(lastNetTime: Long?, count: Int?) {
        // Both null is a no-op. Each non-null value updates memory first and then the stored
        // record when one exists. Example: updateCounters(150, null) changes only the experience.
        if (lastNetTime == null && count == null) {
            return
        }
        if (lastNetTime != null) {
            lastUpdateTime = lastNetTime
        }
        if (count != null) {
            cachedIntValue = count
        }
        val sp = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        val info = MmkvStorageHelper.get(sp)
        if (info == null) {
            return
        }
        try {
            val json = JSONObject(info)
            if (lastNetTime != null) {
                json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), lastNetTime)
            }
            if (count != null) {
                json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), count)
            }
            postUserState(json)
        } catch (_: Exception) {
        }
    }

    fun isNewUser(callback: (Boolean) -> Unit) {
        val sp = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
        // Whenever the stored record parses, cached takes its newUser value, even null; with no
        // value after that, a load runs and a flag still null means no callback.
        val str = MmkvStorageHelper.get(sp)
        if (str != null) {
            try {
                JSON.parseObject(str, UserInfo2::class.java)?.apply {
                    cached = newUser
                }
            } catch (_: Exception) {
            }
        }
        cached?.apply {
            callback(this)
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) {
            cached?.apply {
                callback(this)
            }
        }
    }

    fun requestAllDramaListByFirstHeatType(callback: (List<DramaItem>) -> Unit) {
        val time = SystemClock.elapsedRealtime()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val rbName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + "$time"
        // MAX_TIME reuses any finished provider list; RequestAllDramaListCallback receives the
        // combined items along with the start time.
        loadCombinedItems(Long.MAX_VALUE, RequestAllDramaListCallback(time, this, callback))
    }

    fun getCurrentPage(): Int {
        // Returns configVersion, which holds withdrawGuide.
        return configVersion
    }

    fun isLotteryAndLevelWithdrawVersion(isLotteryAndLevelWithdraw: (Boolean, Int) -> Unit) {
        getInstance().userMode {
            if (containsKeyword(it)) {
                // The second argument is cachedIntValue as it stands when userMode answers.
                isLotteryAndLevelWithdraw(true, cachedIntValue)
            } else {
                isLotteryAndLevelWithdraw(false, cachedIntValue)
            }
        }
    }

    fun getLatestWithdrawRecord(): UserInfo2.MemberInfo.UserMemberInfo? {
        return detailCache?.userMemberInfo
    }

    fun requestDramaDetail(dramaId: String, callback: (DramaItem2?) -> Unit) {
        val dramaIds = ArrayList<String>()
        dramaIds.add(dramaId)
        // Wraps the id in a one-element list and answers with the first resulting item or null.
        requestDramaDetail(dramaIds) {
            callback(it.firstOrNull())
        }
    }

    /**
     * 获取用户模式，无缓存时先刷新
     */
    fun userMode(callback: (String?) -> Unit) {
        // A non-null pendingTag answers at once. Otherwise refresh runs memberUserWhetherItWorks,
        // which calls back only when adConfig is loaded, so with config still missing this
        // callback never fires.
        pendingTag?.let {
            callback.invoke(it)
            return
        }

        //如果缓存数据没有请求网络数据
        refresh { _ ->
            val tag: String? = pendingTag
            if (tag != null) {
                callback.invoke(tag)
            } else {
                callback.invoke(null)
            }
        }
    }

    fun fetchDramaInfo(callback: (RedpackConfigs?) -> Unit) {
        // Delivers RedpackConfigs, or null on any failure.
        DramaNetModel.getInstance().searchOrders(
            { response -> parseResponse(this, callback, response) },
            { error -> onRequestError(callback, error) })
    }

    fun containsFlag(keyword: String?): Boolean {
        return if (keyword != null) {
            keyword.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        } else
            false
    }

    fun updateStatus(status: Int) {
        // Sets the value in memory, then two levels down in the stored record under decrypted
        // keys. org.json's put returns the same object, so newValue is k2Value itself. A missing
        // nested object leaves storage unchanged.
        balanceInfo?.userWithdrawInfo?.reachMinWithdrawTimes = status
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val k1 = MmkvStorageHelper.get(jsonObject)
        val k1Value = JSONObject(k1)
        val k2Value = k1Value.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        if (k2Value != null) {
            val k2DataValue = k2Value.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (k2DataValue != null) {
                try {
                    k2DataValue.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), status)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val newValue = k2Value.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), k2DataValue)
                k1Value.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), newValue)
                postUserState(k1Value)
            }
        }
    }

    fun getWithdrawGuideTest(callback: (Int) -> Unit) {
        // A positive configVersion answers at once; otherwise the stored record's withdrawGuide is
        // used even when it is 0; only without a readable record does refresh run, which calls
        // back only once adConfig is loaded.
        if (configVersion > 0) {
            callback.invoke(configVersion)
            return
        }
        //获取缓存是否存在
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val k1 = MmkvStorageHelper.get(jsonObject)
        if (k1 != null) {
            try {
                val userInfo = JSON.parseObject(k1, UserInfo2::class.java)
                if (userInfo != null) {
                    configVersion = userInfo.withdrawGuide
                    callback.invoke(configVersion)
                    return
                }
            } catch (e: Exception) {
            }
        }
        //缓存为空，从用户资料里拿
        refresh(callback = { callback.invoke(configVersion) })
    }

    /**
     * 获取用户余额信息
     */
    fun getBalanceInfo(callback: (UserInfo2.BalanceInfo) -> Unit) {
        //从缓存数据拿
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        // Each call reloads balanceInfo from the stored record when it parses, and a record
        // without balance info sets it to null, forcing the network path below.
        val k1 = MmkvStorageHelper.get(jsonObject)
        if (k1 != null) {
            try {
                val userInfo = JSON.parseObject(k1, UserInfo2::class.java)
                if (userInfo != null) {
                    balanceInfo = userInfo.balanceInfo
                }
            } catch (e: Exception) {
            }
        }
        // showBalance is recomputed before delivery and the object is handed over through
        // BackgroundExecutor.execute, so callers such as dealShowBalance answer later.
        balanceInfo?.let {
            it.showBalance = computeDisplayPrice(it, it.balance.toString())
            //返回金额
            BackgroundExecutor.execute {
                callback.invoke(it)
            }
            return
        }

        //缓存没有时请求接口
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { _ ->
            balanceInfo?.let {
                // After the load the same display rule applies, formatValue being
                // computeDisplayPrice; still no balanceInfo means no callback.
                it.showBalance = formatValue(it, it.balance.toString())
                //返回金额
                BackgroundExecutor.execute {
                    callback.invoke(it)
                }
            }
        }
    }

    fun getNewUserRecommend(callback: (List<UserInfo2.ConfigInfo.RecommendDramaConfig>) -> Unit) {
        // Uses refresh, not loadBalanceInfo, as its fallback; the callback fires only when
        // adConfig is loaded afterwards.
        adConfig?.let {
            val recommendDramaConfigs = it.recommendDramaConfigs
            callback.invoke(recommendDramaConfigs)
            return
        }

        // 开始请求
        refresh { _ ->
            val config = adConfig
            if (config != null) {
                val recommendDramaConfigs = config.recommendDramaConfigs
                callback.invoke(recommendDramaConfigs)
            }
        }
    }

    fun requestDramaUnlock(
        recommendLockEnabled: Int,
        dramaId: Int,
        playScene: Int,
        payType: String?,
        callback: (String?) -> Unit
    ) {
        // Delivers the payload text, or null on failure; parsing happens in onDramaUnlockResponse.
        DramaNetModel.getInstance().submitPromo(
            recommendLockEnabled,
            dramaId,
            playScene,
            payType,
            { response -> onDramaUnlockResponse(this, callback, response) },
            { error -> onRequestError(callback, error) })
    }

    fun getGlobalAdAwardTicket(callback: (Int) -> Unit) {
        // Same pattern as getNewUserRecommend, answering with globalAdAwardTicket.
        adConfig?.let {
            callback.invoke(it.globalAdAwardTicket)
            return
        }

        //开始请求
        refresh { _ ->
            val config = adConfig
            if (config != null) {
                callback.invoke(config.globalAdAwardTicket)
            }
        }
    }

    fun getCachedCount(callback: ((Int) -> Unit)?) {
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val k1 = MmkvStorageHelper.get(jsonObject)
        // A stored non-empty integer answers at once; a null callback then returns without
        // fetching, and text that is not an integer falls through to the fetch.
        if (k1?.isNotEmpty() == true) {
            if (callback == null) {
                return
            }
            try {
                val count = k1.toInt()
                callback.invoke(count)
                return
            } catch (e: Exception) {
            }
        }
        // The first caller starts fetchConfig and queues its callback; a null callback still
        // starts the fetch. Other callers go to enqueueOrInvoke, which re-checks idleFlag later.
        if (idleFlag.compareAndSet(false, true)) {
            callback?.let { pendingCallbacks.add(it) }
            DramaNetModel.getInstance().fetchConfig(
                { response -> applyTicketCount(this, response) },
                { error -> onLoadFailed(this, error) })
        } else {
            // 已有请求在进行中
            BackgroundExecutor.execute {
                enqueueOrInvoke(callback, this)
            }
        }
    }

    fun resolveTicketCount(drama: DramaItem2): Int {
        // A positive viewOrder already on the item wins. Otherwise the first history entry
        // matching either drama id with a positive viewOrder is copied onto the item. Failing
        // both, retryCount + 1 is returned without caching: retryCount 7 gives 8.
        drama.viewOrder.takeIf { it > 0 }?.let { return it }

        // 只有在真正需要解析时才进行一次循环
        dramaList?.forEach { item ->
            if ((drama.gzdpDrama != null && item.id == drama.gzdpDrama!!.id.toString()) ||
                (drama.gzKsDrama != null && item.id == drama.gzKsDrama!!.sourceBuilder.id.toString())
            ) {

                val order = item.viewOrder
                if (order > 0) {
                    drama.viewOrder = order // 结果存入 DramaItem 缓存
                    return order
                }
            }
        }

        // 兜底逻辑：基于全局 retryCount
        val fallback = retryCount + 1
        return fallback
    }

    fun fetchUserInfo(
        callback: ((UserAccountInfo) -> Unit)?,
        failCallback: ((String) -> Unit)?
    ) {
        // Success goes to receiveAward; failure posts a fixed message to failCallback.
        DramaNetModel.getInstance().requestStatus(
            { response -> receiveAward(this, callback, failCallback, response) },
            { error -> postFailure(failCallback, error) })
    }

    /**
     * 获取详情
     */
    fun requestDramaDetail(
        dramaIds: List<String>,
        callback: (MutableList<DramaItem2>) -> Unit
    ) {
        // -1 is the load argument passed along with the ids; RequestDramaEpisodesCallback receives
        // the resulting items.
        searchDramaList(dramaIds, -1L, RequestDramaEpisodesCallback(dramaIds, this, callback))
    }

    fun isWeakNoYIP(callback: (Boolean) -> Unit) {
        // True only when the user mode is null and no member record exists; any user mode gives
        // false.
        userMode { value ->
            if (value == null) {
                isMemberUser { isMember -> callback.invoke(!isMember) }
            } else {
                callback.invoke(false)
            }
        }
    }

    fun refresh(callback: ((Boolean) -> Unit)?) {
        // 1000 is the load argument; callback is called only when adConfig is loaded.
        memberUserWhetherItWorks(1000L, callback)
    }

    fun setPendingUser(drama: DramaItem2?) {
        currentTask = drama
    }

    fun getEpisodeBalanceAward(callback: (Double) -> Unit) {
        val configInfo: UserInfo2.ConfigInfo? = adConfig
        // Answers episodeBalanceAward; no callback when config is still missing after the load.
        if (configInfo != null) {
            val d: Double = configInfo.episodeBalanceAward
            callback.invoke(d)
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { bIsSameDay: Boolean ->
            val info: UserInfo2.ConfigInfo? = adConfig
            if (info != null) {
                val d2: Double = info.episodeBalanceAward
                callback.invoke(d2)
            }
        }
    }

    fun getLotteryAndLevelWithdrawVersion(callback: (Int) -> Unit) {
        val version: Int = pageIndex
        // 0 means not loaded; after the load the callback gets pageIndex even if it is still 0.
        if (version != 0) {
            callback.invoke(version)
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { bIsSameDay: Boolean ->
            callback.invoke(pageIndex)
        }
    }

    fun requestAllDramaListByHeatType(callback: (List<DramaHeatGroup>) -> Unit) {
        val startElapsedRealtime: Long = SystemClock.elapsedRealtime()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val append: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + startElapsedRealtime
        // Groups are built on TaskExecutor from the combined list (provider list up to 30 s old):
        // one group per non-null heat type, filtered by processLocalData with the heat type's
        // keywords as excluded ids, its name as the drama type to match (type 0 ignores it) and
        // its dramaList as special placements. No config gives an empty list, delivered through
        // ThreadUtils.runOnUiThread.
        loadCombinedItems(DEFAULT_TIMEOUT_MS) { dramaItemList: List<DramaItem2> ->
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
                                group.dramas = processLocalData(heatType.keywords, heatType.type, heatType.name, heatType.dramaList, dramaItemList)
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
        // Adds j to the current experience and stores it with the level unchanged: experience 120
        // with j 30 stores 150.
        refreshUserExpAndLevel { userExp: Long, level: Int ->
            updateCounters(userExp + j, level)
        }
    }

    fun getDramaIndexByCache(): UserInfo2? {
        val config2: JSONObject = JSONObject()
        config2.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val string: String? = MmkvStorageHelper.get(config2)
        val sb = string ?: return null
        // Returns the stored record parsed as UserInfo2, or null when it is missing or unreadable.
        try {
            val config = JSON.parseObject(sb, UserInfo2::class.java)
            if (config != null) {
                // daily counters are reset once the cached data is from another day
                if (!DateUtils2.isSameDay(config.userStatisticalData.dataTime, System.currentTimeMillis())) {
                    val statisticalData = config.userStatisticalData
                    if (statisticalData != null) {
                        // Counters are zeroed only on the returned object, not in storage; a load
                        // with MIN_TIME is started and the data from the other day is still
                        // returned.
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

    fun getCarouselDramas(callback: (List<UserInfo2.ConfigInfo.RecommendDramaConfig>?) -> Unit) {
        // Both this and getMemberGoodsConfigs read member data; adConfig only marks that config
        // has loaded. The answer is null when no member record exists.
        if (adConfig != null) {
            callback.invoke(detailCache?.carouselDramas)
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { bIsSameDay: Boolean ->
            callback.invoke(detailCache?.carouselDramas)
        }
    }

    fun getMemberGoodsConfigs(callback: (List<UserInfo2.MemberInfo.MemberGoods>?) -> Unit) {
        if (adConfig != null) {
            callback.invoke(detailCache?.memberGoodsConfigs)
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { bIsSameDay: Boolean ->
            callback.invoke(detailCache?.memberGoodsConfigs)
        }
    }

    fun fastAdConfig(callback: (UserInfo2.FastAdConfig?) -> Unit) {
        val fastAdConfig: UserInfo2.FastAdConfig? = actionState
        if (fastAdConfig != null) {
            callback.invoke(fastAdConfig)
            return
        }
        // After the load the callback always fires, with null when the fast-ad config is still
        // missing.
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { bIsSameDay: Boolean ->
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
        // Answers (startExp, endExp) of the level's entry, e.g. lv 3 with 100 and 250 gives
        // Pair(100, 250); no matching entry after the load means no callback.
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
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { bIsSameDay: Boolean ->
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
        // Always answers through ThreadUtils.runOnUiThread; after a load without a source type the
        // value is 1.
        val num: Int? = cachedCount
        if (num != null) {
            ThreadUtils.runOnUiThread(Runnable { callback.invoke(num) })
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { bIsSameDay: Boolean ->
            val num2: Int? = cachedCount
            if (num2 != null) {
                ThreadUtils.runOnUiThread(Runnable { callback.invoke(num2) })
            } else {
                ThreadUtils.runOnUiThread(Runnable { callback.invoke(1) })
            }
        }
    }

    fun requestDramaListHistory(callback: (List<DramaItem2>) -> Unit) {
        getDramaSourceType {
            // Source type 2 gets an empty list; any other value builds the combined list, reusing
            // any finished provider load.
            if (it == 2) {
                BackgroundExecutor.runOnMain {
                    callback.invoke(ArrayList())
                }
            } else {
                loadCombinedItems(MAX_TIME, RequestDramaListHistoryCallback(this, callback))
            }
        }
    }

    fun checkLotteryAndLevelWithdraw(callback: (Boolean) -> Unit) {
        getInstance().userMode {
            // True when the user mode contains the keyword; the answer comes after a refresh when
            // no mode is cached.
            if (containsKeyword(it)) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun searchDramaList(list: List<String>, cacheTime: Long, callback: (List<DramaItem2>) -> Unit) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Zips the provider details for the ids with loadBalanceInfo(cacheTime); listConverter
        // empties the result when the load reports false. Results, and errors as an empty list, go
        // through BackgroundExecutor.runOnMain.
        Observable.zip(
            Observable.create { emitter ->
                requestDramaDetailsByIds(list, emitter)
            },
            Observable.create { emitter ->
                subscribeDramaDetail(this, cacheTime, emitter)
            },
            listConverter
        ).subscribeOn(Schedulers.io())
            .subscribe({ dramaList ->
                dispatchListOnMain(callback, dramaList)
            }, { e ->
                dispatchErrorOnMain(callback, e)
            })
    }

    fun requestUserStatisticalData(callback: (UserInfo2.UserStatisticalData) -> Unit) {
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) {
            // After the load the statistics are read inside BackgroundExecutor.runOnMain; null
            // statistics mean no callback.
            BackgroundExecutor.runOnMain {
                val userInfo2 = getUserProfile()
                userInfo2?.let {
                    callback.invoke(it)
                }
            }
        }
    }

    fun requestMinEcpm(callback: (String) -> Unit) {
        // MAX_TIME is the load argument; no callback when config is missing.
        loadBalanceInfo(MAX_TIME) {
            val userInfo2 = adConfig
            userInfo2?.let {
                callback.invoke(it.minEcpm)
            }
        }
    }

    fun setConfig(config: DramaDetail2?) {
        this.cacheStore = config
    }

    /**
     * 应用剧集范围
     */
    fun applyDramaRanges(item: DramaItem2, forceLatest: Boolean) {
        // No history leaves the item untouched; only the first entry with the same id is applied.
        val viewDramaDetails = this.dramaList ?: return
        for (viewDetail in viewDramaDetails) {
            if (item.gzdpDrama.id.toString() == viewDetail.id) {
                // forceLatest moves the playing position to the last viewed episode; otherwise
                // only the marks change.
                if (forceLatest) {
                    item.gzdpDrama.current = viewDetail.lastViewNo
                }
                item.lastViewNo = viewDetail.lastViewNo
                item.lastViewTime = viewDetail.lastViewTime
                item.unlockEpisodes = viewDetail.unLockEpisodes
                item.finishedEpisodes = viewDetail.finishEpisodes
                item.viewOrder = viewDetail.viewOrder
                item.receiveFinishAwardNo = viewDetail.receiveFinishAwardNo
                // Every episode 1..total is created with the true flag; the unlocked ones are then
                // created with false.
                val sets = sortedSetOf<DramaItem2.EpisodeItem>()
                for (i in 1..item.gzdpDrama.total) {
                    sets.add(
                        DramaItem2.EpisodeItem.create(
                            i, true
                        )
                    )
                }
                val unLockSets = sortedSetOf<DramaItem2.EpisodeItem>()
                // An entry that splits into two or more parts is an inclusive range of parts 0 and
                // 1, e.g. 2 and 4 give 2, 3, 4, and a start above the end adds nothing; a single
                // part is one episode. Entries that fail to parse are skipped.
                item.unlockEpisodes?.forEach {
                    val split = it.split(*arrayOf<String>())
                    if (split.isNotEmpty()) {
                        try {
                            if (split.size > 1) {
                                var ii = split[0].toInt()
                                val endpoint = split[1].toInt()
                                while (ii <= endpoint) {
                                    unLockSets.add(
                                        DramaItem2.EpisodeItem.create(
                                            ii, false
                                        )
                                    )
                                    ii++
                                }
                            } else {
                                unLockSets.add(
                                    DramaItem2.EpisodeItem.create(
                                        split[0].toInt(), false
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // ignore
                        }
                    }
                }
                // Episodes 1..indexUnlock are unlocked too: indexUnlock 3 adds 1, 2 and 3.
                for (i in 1..item.indexUnlock) {
                    unLockSets.add(
                        DramaItem2.EpisodeItem.create(
                            i, false
                        )
                    )
                }
                // Entries in unLockSets replace those that compare equal in sets, and the sorted
                // union becomes the episode list.
                sets.removeAll(unLockSets)
                sets.addAll(unLockSets)
                val episodeItems = arrayListOf<DramaItem2.EpisodeItem>()
                episodeItems.addAll(sets)
                item.episodes = episodeItems
                // Finished numbers index episodes as number - 1, relying on the list holding
                // episodes 1..total in order; a number outside it throws, and the catch drops the
                // rest of that entry.
                item.finishedEpisodes?.forEach {
                    val split = it.split(*arrayOf<String>())
                    if (split.isNotEmpty()) {
                        try {
                            if (split.size > 1) {
                                val startpoint = split[0].toInt()
                                val endpoint = split[1].toInt()
                                for (i in startpoint..endpoint) {
                                    item.episodes[i - 1].finished = true
                                }
                            } else {
                                item.episodes[split[0].toInt() - 1].finished = true
                            }
                        } catch (e: java.lang.Exception) {
                            //ignore
                        }
                    }
                }
                break
            }
        }
    }

    /**
     * 请求字符串与范围
     */
    fun requestStringWithRange(type: Int, dramaId: Int, index: Int, callback: (String?) -> Unit) {
        // Unlock request with payType null.
        requestDramaUnlock(type, dramaId, index, null, callback)
    }

    fun checkNewUserRedPocket(callback: (Boolean, Int) -> Unit) {
        val params = JSONObject()
        val key = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val value = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        params.put(key, value)
        val get = MmkvStorageHelper.get(params)
        // A readable stored record overrides lastIndex and configVersion. A lastIndex of 1 answers
        // true, any other known value false; unknown triggers a load, and a value still unknown
        // means no callback.
        if (get != null) {
            try {
                val parseObject = JSON.parseObject(
                    get,
                    UserInfo2::class.java
                )
                if (parseObject != null) {
                    this.lastIndex = parseObject.firstUnlockAwardStatus
                    this.configVersion = parseObject.withdrawGuide
                }
            } catch (e: Exception) {
                // ignore
            }
        }

        if (this.lastIndex != null) {
            if (this.lastIndex == 1) {
                callback.invoke(true, configVersion)
            } else {
                callback.invoke(false, configVersion)
            }
            return
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) {
            lastIndex?.let {
                if (lastIndex == 1) {
                    callback.invoke(true, configVersion)
                } else {
                    callback.invoke(false, configVersion)
                }
            }
        }
    }

    fun searchDrama(keyword: String, callback: (List<DramaItem2>) -> Unit) {
        val list: MutableList<DramaItem2> = ArrayList()
        // Provider list reused for up to 30 minutes (1800000 ms); SearchDramaCallback receives the
        // combined items along with the keyword and the result list.
        loadCombinedItems(TimeUnit.MINUTES.toMillis(30), SearchDramaCallback(keyword, list, callback))
    }

    fun dealShowFanli(text: String, callback: (String) -> Unit) {
        userMode(DealShowFanliCallback(text, callback, this))
    }

    fun getDramaSourceType(callback: (Int?) -> Unit) {
        dramaSourceType {
            callback.invoke(it)
        }
    }

    fun requestDramaItem(callback: (DramaItem2?) -> Unit) {
        loadRecentDrama {
            callback.invoke(it)
        }
    }

    private fun loadRecentDrama(callback: (DramaItem2?) -> Unit) {
        // maxAge 0 makes requestDramaItems reload unless a load is already running. Only the first
        // combined item is used; an empty list answers null.
        loadCombinedItems(0) {
            val createListMapper = listConverter
            if (it.isNotEmpty() && createListMapper != null) {
                val dramaItem2 = it[0]
                applyDramaRanges(dramaItem2, true)
                Observable.create<String?> {
                    val i = RECENT_UNLOCK_TYPE
                    try {
                        val emitter = it
                        // RxJava 2 rejects null in onNext, so a null unlock result is sent as an
                        // empty string; a synchronous exception becomes onError and the callback
                        // gets null.
                        requestDramaUnlock(i, dramaItem2.gzdpDrama.id.toInt(), dramaItem2.indexUnlock, null) { result -> emitter.onNext(result ?: "") }
                    } catch (throwable: Throwable) {
                        it.onError(throwable)
                    }
                }.subscribeOn(Schedulers.io())
                    .subscribe({ result ->
                        BackgroundExecutor.runOnMain {
                            // A null result, or one containing the decrypted marker, answers null;
                            // otherwise the result is parsed as JSON, a decrypted field becomes
                            // cachedSource and the item is returned.
                            if (result == null || result.contains(StringDecryptor.decrypt(
                                    byteArrayOf(0x3e, 0x01, 0xb4.toByte(), 0xc1.toByte(), 0xae.toByte(), 0xdc.toByte(), 0xf4.toByte()),
                                    byteArrayOf(0x13, 0x20, 0xc9.toByte(), 0xd3.toByte(), 0xc6.toByte(), 0xbd.toByte(), 0x87.toByte(), 0xa6.toByte())
                                ))) {
                                callback.invoke(null)
                            } else {
                                JSONObject(result).let {
                                    dramaItem2.cachedSource = it.optString(StringDecryptor.decrypt(
                                        byteArrayOf(0xc5.toByte(), 0xe4.toByte(), 0xe9.toByte(), 0xfa.toByte()),
                                        byteArrayOf(0xab.toByte(), 0x83.toByte(), 0x87.toByte(), 0x8d.toByte(), 0xf2.toByte(), 0xc3.toByte(), 0xbd.toByte(), 0x98.toByte()),
                                    ))
                                }
                                callback.invoke(dramaItem2)
                            }
                        }
                    }, { e ->
                        callback.invoke(null)
                    })
            } else {
                callback.invoke(null)
            }
        }
    }

    /**
     * 设置宫格剧集
     */
    fun setGridEpisode(drama: DramaItem2?) {
        this.dramaItem4 = drama
    }

    /**
     * 获取宫格剧集
     */
    fun getGridEpisode(): DramaItem2? {
        return this.dramaItem4
    }

    fun loadTicket(dramaItem: DramaItem2, report: DownloadTask2, onSuccess: ((UserProfile) -> Unit)?, onError: ((String) -> Unit)?) {
        // The item's source type is copied into the report's progress before submitting; success
        // goes to addMovieTicket, failure posts a fixed message to onError.
        report.progress = dramaItem.dramaSourceType
        DramaNetModel.getInstance().submitRecord(report, { json ->
            addMovieTicket(this, dramaItem, onSuccess, onError, json)
        }, { error ->
            onVolleyFailure(onError, error)
        })
    }

    fun loadDramaDetail(dramaDetail: DramaDetail, callback: (DramaItem2) -> Unit) {
        val dramaItem = DramaItem2()
        dramaItem.dramaSourceType = MODE_TWO
        dramaItem.gzKsDrama = dramaDetail
        val sourceBuilder = dramaDetail.sourceBuilder
        // Without a sourceBuilder the bare item is posted at once; otherwise history is merged
        // after a load and the item is posted whether or not a match was found.
        if (sourceBuilder != null) {
            loadBalanceInfo(DEFAULT_TIMEOUT_MS) privacyCallback@{ _ ->
                val checkDrama = dramaList.orEmpty()
                // Same merge as applyDramaRanges, keyed by the sourceBuilder id, over
                // totalEpisodeCount episodes and skipping ranges whose start is above the end; the
                // current episode is not changed.
                for ((index, drama) in checkDrama.withIndex()) {
                    val viewDramaDetail = drama
                    if (sourceBuilder.id.toString() == viewDramaDetail.id) {
                        dramaItem.lastViewNo = viewDramaDetail.lastViewNo
                        dramaItem.lastViewTime = viewDramaDetail.lastViewTime
                        dramaItem.unlockEpisodes = viewDramaDetail.unLockEpisodes
                        dramaItem.finishedEpisodes = viewDramaDetail.finishEpisodes
                        dramaItem.viewOrder = viewDramaDetail.viewOrder
                        dramaItem.receiveFinishAwardNo = viewDramaDetail.receiveFinishAwardNo
                        val all = sortedSetOf<DramaItem2.EpisodeItem>()
                        // 0 ..< count creates episodes 1..count.
                        for (it in 0..<(sourceBuilder.totalEpisodeCount)) {
                            all.add(
                                DramaItem2.EpisodeItem.create(
                                    it + 1,
                                    true
                                )
                            )
                        }
                        val locked = sortedSetOf<DramaItem2.EpisodeItem>()
                        if (dramaItem.unlockEpisodes != null) {
                            for (it in dramaItem.unlockEpisodes!!) {
                                val track = it.split(*arrayOf<String>())
                                if (track.isNotEmpty()) {
                                    try {
                                        if (track.size > 1) {
                                            val first = track[0].toInt()
                                            val last = track[1].toInt()
                                            if (first <= last) {
                                                for (i in first..last) {
                                                    locked.add(
                                                        DramaItem2.EpisodeItem.create(
                                                            i,
                                                            false
                                                        )
                                                    )
                                                }
                                            }
                                        } else {
                                            locked.add(
                                                DramaItem2.EpisodeItem.create(
                                                    track[0].toInt(),
                                                    false
                                                )
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // Ignore
                                    }
                                }
                            }
                        }
                        for (i in 1..dramaItem.indexUnlock) {
                            locked.add(DramaItem2.EpisodeItem.create(i, false))
                        }
                        all.removeAll(locked)
                        all.addAll(locked)
                        val arrayList = ArrayList<DramaItem2.EpisodeItem>()
                        arrayList.addAll(all)
                        dramaItem.episodes = arrayList
                        if (dramaItem.finishedEpisodes != null) {
                            for (it in dramaItem.finishedEpisodes!!) {
                                val track = it.split(*arrayOf<String>())
                                if (track.isNotEmpty()) {
                                    try {
                                        if (track.size > 1) {
                                            val first = track[0].toInt()
                                            val last = track[1].toInt()
                                            if (first <= last) {
                                                for (i in first..last) {
                                                    dramaItem.episodes!![i - 1].finished = true
                                                }
                                            }
                                        } else {
                                            dramaItem.episodes!![track[0].toInt() - 1].finished =
                                                true
                                        }
                                    } catch (e: Exception) {
                                        // Ignore
                                    }
                                }
                            }
                        }
                        break
                    }
                }
                BackgroundExecutor.post { deliverItem(callback, dramaItem) }
            }
            return
        }
        BackgroundExecutor.post { deliverItem(callback, dramaItem) }
    }

    fun refreshUserExpAndLevel(callback: (Long, Int) -> Unit) {
        var parseObject: UserInfo2?
        val put = JSONObject().let {
            it.put(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            it
        }
        // A readable stored record wins: experience and level are copied to memory and the
        // callback runs synchronously. Without one, the fields as they stand after a load are
        // reported.
        val string = MmkvStorageHelper.get(put)
        if (string != null) {
            try {
                parseObject = JSON.parseObject<UserInfo2>(
                    string,
                    UserInfo2::class.java
                )
                if (parseObject != null) {
                    lastUpdateTime = parseObject.userExp.toLong()
                    cachedIntValue = parseObject.userLevel
                    callback(lastUpdateTime, parseObject.userLevel)
                    return
                }
            } catch (e: Exception) {
                // Ignore parsing issues
            }
        }
        loadBalanceInfo(DEFAULT_TIMEOUT_MS) { _ -> callback(lastUpdateTime, cachedIntValue) }
    }

    fun requestDramaProgress(dramaItem: DramaItem2, progress: Double?, onSuccess: ((UserAccountInfo) -> Unit)?, onError: ((String) -> Unit)?) {
        // Success goes to receiveAward2; failure posts a fixed message through notifyCompleted.
        DramaNetModel.getInstance().reportDouble(progress, { json ->
            receiveAward2(this, onSuccess, onError, json)
        }, { error ->
            onRequestError2(onError, error)
        })
    }

    fun requestWithDefaults(
        l: Long = 30 * 1000,
        qa: (List<DramaItem2>) -> Unit
    ) {
        // Combined list with a default 30-second maximum age for the provider list.
        this.loadCombinedItems(l, qa)
    }

    fun buildList(
        list: List<String>,
        i: Int,
        s: String?,
        list1: List<UserInfo2.ConfigInfo.DramaTypeConfig.SpecialIdxConfig>,
        list2: List<DramaItem2>
    ): List<DramaItem2> {
        // Public entry to processLocalData.
        return processLocalData(list, i, s, list1, list2)
    }

    fun loadWithDefaults(
        item: DramaItem2,
        task: DownloadTask2,
        qa: ((UserProfile) -> Unit)? = null,
        qa1: ((String) -> Unit)? = null
    ) {
        this.loadTicket(item, task, qa, qa1)
    }

    fun requestRefresh(
        forceRefresh: Boolean,
        qa: (Boolean) -> Unit
    ) {
        // forceRefresh also decides whether parseResponse replaces adConfig.
        this.requestDramaConfig(forceRefresh, qa)
    }

    fun setCacheDuration(duration: Long) {
        // The value becomes lastRequestTime, a timestamp for isCacheValid: passing
        // SystemClock.elapsedRealtime() makes doIndexNeedConfig(maxAge) true for maxAge ms, and
        // passing 0 makes it false.
        this.lastRequestTime = duration
    }

    fun requestDramaList(list: List<String>, l: Long = 30000L, callback: (List<DramaItem2>) -> Unit) {
        // The load argument defaults to 30000 ms.
        this.searchDramaList(list, l, callback)
    }

    fun formatValue(item: UserInfo2.BalanceInfo, s: String): String =
        this.computeDisplayPrice(item, s)

    fun submitRequest(item: DramaItem2, d: Double? = null, progressCallback: ((UserAccountInfo) -> Unit)? = null, textCallback: ((String) -> Unit)? = null) {
        this.requestDramaProgress(item, d, progressCallback, textCallback)
    }

    fun getBalance(): UserInfo2.FastAdConfig? {
        // Returns the fast-ad config held in actionState.
        return this.actionState
    }
    fun getReady(): Boolean = this.ready
    /**
     * Returns the user statistics.
     */
    fun getUserProfile(): UserInfo2.UserStatisticalData? =
        this.configInfo
    /**
     * Returns the user-mode text.
     */
    fun getSearchKeyword(): String? = this.pendingTag
    fun getCachedFlag(): Boolean? = this.cached
    fun getSelectedDrama(): DramaItem2? = this.currentDrama
    fun getPageIndex(): Int = this.pageIndex

    /**
     * 把用户数据写回本地缓存
     */
    private fun postUserState(obj: JSONObject) {
        // End point of every read-modify-write helper: the whole modified object, not only the
        // changed field, is wrapped with a decrypted key pair and handed to MmkvStorageHelper.put.
        val data = JSONObject()
        data.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), obj)
        MmkvStorageHelper.put(data)
    }

    private fun saveMemberInfo(memberInfo: UserInfo2.MemberInfo?, json: JSONObject?) {
        // A null memberInfo changes nothing; otherwise detailCache is set even when json or the
        // stored record is missing.
        if (memberInfo == null) return
        detailCache = memberInfo
        if (json == null) return
        val params = JSONObject()
        params.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val raw = MmkvStorageHelper.get(params) ?: return
        try {
            val obj = JSONObject(raw)
            obj.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), json)
            postUserState(obj)
        } catch (e: Exception) {
        }
    }

    /**
     * 缓存的首页数据是否仍在有效时长内
     */
    internal fun doIndexNeedConfig(maxAge: Long): Boolean = isCacheValid(maxAge)

    internal fun getCallbacks(): CopyOnWriteArrayList<(Boolean) -> Unit> = callbacks

    internal fun getLoadingFlag2(): AtomicBoolean = loadingFlag2

    internal fun getDramaList(): List<UserInfo2.ViewDramaDetail>? = dramaList

    internal fun getWithdrawInfoList(): List<UserInfo2.WithdrawInfo>? = withdrawInfoList

    /**
     * maxRetries holds the current movie ticket count.
     */
    internal fun getMovieTicketCount(): Int = maxRetries

    /**
     * pageSize holds the total movie ticket count.
     */
    internal fun getTotalMovieTicketCount(): Int = pageSize

    /**
     * Exposes adConfig.
     */
    internal val userInfo: UserInfo2.ConfigInfo?
        get() = adConfig

    /**
     * 用新拿到的剧集信息替换当前剧目
     */
    internal fun updateItem(item: DramaItem2) {
        // Replaces currentDrama only when both have a gzdpDrama with the same id; no current drama
        // or a different id changes nothing.
        val current = currentDrama ?: return
        if (current.gzdpDrama != null && item.gzdpDrama != null && current.gzdpDrama.id == item.gzdpDrama.id) {
            currentDrama = item
        }
    }

}
