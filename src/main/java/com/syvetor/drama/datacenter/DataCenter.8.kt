package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import com.syvetor.drama.web.DramaCommonWebView
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.BackgroundExecutor
import unnamed.DramaDetail2
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.Function1Callback
import unnamed.Function2Callback
import unnamed.LocalStateStore
import unnamed.RequestParamsHelper
import unnamed.ServerClock
import unnamed.StringDecoder
import unnamed.UserAccountInfo
import unnamed.UserInfo2
import unnamed.UserProfile

class DataCenter private constructor() {
    companion object {
        private val instanceHolder by lazy { DataCenter() }
        fun getInstance(): DataCenter = instanceHolder
        const val MODE_ONE = 1
        const val MODE_TWO = 2

        private const val DEFAULT_TIMEOUT_MS = 30_000L

        private const val CACHE_TTL_MS = 10 * 60 * 1000L
        private const val MIN_TIME = Long.MIN_VALUE
        private const val MAX_TIME = Long.MAX_VALUE

        private fun invokeCallbackWithInt(callback: Function1Callback<Int, Unit>?, a: Int) {
            callback?.invoke(a)
        }

        private fun receiveAward2(
            dc: DataCenter,
            callback2: Function1Callback<UserAccountInfo, Unit>?,
            callback: Function1Callback<Boolean, Unit>?,
            response: JSONObject?
        ) {
            val data = if (response != null) {
                response.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                null
            }
            if (data != null) {
                val withdrawAccountInfo = JSON.parseObject(data, UserAccountInfo::class.java)
                dc.applyPriceRange(withdrawAccountInfo.balance, withdrawAccountInfo.totalBalance, withdrawAccountInfo.addTimes, withdrawAccountInfo.adTimes)
                withdrawAccountInfo.cachedIntValue = dc.cachedIntValue
                dc.updateCounters(withdrawAccountInfo.userExp, withdrawAccountInfo.userLevel)

                dc.dealShowBalance(withdrawAccountInfo.awardBalance.toString(), Function1Callback { t ->
                    withdrawAccountInfo.userId = t
                    dc.dealShowBalance(withdrawAccountInfo.balance.toString(), Function1Callback { s1 ->
                        withdrawAccountInfo.showBalance = s1
                        callback2?.invoke(withdrawAccountInfo)
                    })
                })
                dc.queryStatusText(Function1Callback<String, Unit> { s ->
                    if (dc.containsKeyword(s)) {
                        DramaCommonWebView.Companion.getInstance().reload()
                    }
                })
            } else {
                BackgroundExecutor.post { invokeWithEmpty(callback) }
            }
        }
    }

    val cachedConfig: DramaDetail2?
        get() = cacheStore
    private var dramaList: List<UserInfo2.ViewDramaDetail>? = null
    private var pageIndex = 0
    private var retryCount = 0

    private var lastIndex: Int? = null
    private val callbacks = CopyOnWriteArrayList<Function1Callback<Boolean, Unit>>()
    private val loadingFlag = AtomicBoolean()
    private val loadingFlag2 = AtomicBoolean()
    private val balanceCallbacks = CopyOnWriteArrayList<Function1Callback<List<DramaInfo>, Unit>>()

    private var currentTask: DramaItem2? = null

    private var cachedIntValue = 5
    private var cached: Boolean? = null
    private var cachedCount: Int? = null
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var withdrawInfos: List<UserInfo2.WithdrawInfo>? = null

    private var detailCache: UserInfo2.MemberInfo? = null

    private var adConfig: UserInfo2.AdConfig? = null
    private var cacheStore: DramaDetail2? = null

    fun findCurrentMaxWithdrawInfo(userProfile: UserProfile, callback: Function1Callback<UserInfo2.WithdrawInfo, Unit>) {
        loadBalanceInfo(MAX_TIME, Function1Callback<Boolean, Unit> {
            refreshUserExpAndLevel(Function2Callback { _, _ ->
                val withdrawInfo = withdrawInfos?.maxByOrNull { it.withdrawValue }
                if (withdrawInfo != null) {
                    userProfile.currencyType = withdrawInfo.currency
                    callback.invoke(withdrawInfo)
                }
            })
        })
    }

    fun containsMarker(s: String?): Boolean   {
        if (s != null) {
            return s.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        return false
    }

    fun dealShowBalance(str: String, callback: Function1Callback<String, Unit>) {
        getBalanceInfo(Function1Callback { balanceInfo ->
            val userExp = balanceInfo.userExp
            callback.invoke(when {
                BigDecimal(userExp.toDouble()) < str.toBigDecimal() -> userExp.toString()
                else -> str
            })
        })

    }

    fun getViewFinishEpisodeRatio(callback: Function1Callback<Double, Unit>) {
        val config = adConfig
        if (config != null) {
            callback.invoke(config.viewFinishEpisodeRatio)
            return
        }
        loadDetailWithDefaultTimeout(callback = Function1Callback {
            adConfig?.let {
                callback.invoke(it.viewFinishEpisodeRatio)
            }
        })
    }

    fun memberUserWhetherItWorks(timeMillis: Long, callback2: Function1Callback<Boolean, Unit>?) {
        // the decoded value is not used
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        loadBalanceInfo(timeMillis, Function1Callback<Boolean, Unit> {
            if (adConfig != null) {
                val memberInfo = detailCache
                if (memberInfo != null) {
                    val udi = memberInfo.userMemberInfo
                    if (udi != null) {
                        val memberType = udi.memberType
                        if (memberType == 20) {
                            memberReady = true
                            BackgroundExecutor.post { callback2?.invoke(true) }
                            return@Function1Callback
                        }
                        if (memberType == 0) {
                            BackgroundExecutor.post { callback2?.invoke(false) }
                            if (memberReady) {
                                refresh(Function1Callback<Boolean, Unit> { })
                                memberReady = false
                            }
                            return@Function1Callback
                        }
                        if (ServerClock.getInstance().now() < udi.expireTime) {
                            memberReady = true
                            BackgroundExecutor.post { callback2?.invoke(true) }
                            return@Function1Callback
                        }
                    }
                }
                BackgroundExecutor.post { callback2?.invoke(false) }
            }
        })
    }

    fun isActive(): Boolean {
        return pageIndex == MODE_TWO
    }

    fun getCurrentTask(): DramaItem2? {
        return currentTask
    }

    fun queryDramaList(callback: Function1Callback<List<String>, Unit>, callback2: Function1Callback<List<String>, Unit>) {
        val list = LocalStateStore.Companion.getKeywordList()
        DramaNetModel.Companion.getInstance().submitList(list, { dispatchListsFromJson(this, callback, callback2, it) }, { logVolleyError(it) })
    }

    fun isMemberUser(callback: Function1Callback<Boolean, Unit>) {
        if (adConfig != null) {
            callback.invoke(detailCache != null)
        } else {
            loadDetailWithDefaultTimeout(callback = Function1Callback {
                callback.invoke(detailCache != null)
            })
        }
    }

    fun currentBalanceCouldWithDrawInfo(withdrawInfoFun: Function1Callback<UserInfo2.WithdrawInfo?, Unit>) {
        loadDetailWithDefaultTimeout(callback = Function1Callback {
            refreshUserExpAndLevel(Function2Callback { _, _ ->
                val balance = balanceInfo
                withdrawInfoFun.invoke(withdrawInfos?.lastOrNull { balance != null && balance.userExp >= it.withdrawValue })
            })
        })
    }

    fun currentBalanceCouldWithDraw(callback: Function1Callback<Boolean, Unit>) {
        checkLotteryAndLevelWithdraw(Function1Callback { bool ->
            if (bool) {
                currentBalanceCouldWithDrawInfo(Function1Callback { BackgroundExecutor.post { callback.invoke(it != null) } })
            } else {
                callback.invoke(false)
            }
        })
    }

    fun setPendingCode(i: Int) {
        lastIndex = i
        val jSONObject = JSONObject()
        jSONObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val jObj = RequestParamsHelper.build(jSONObject)
        if (jObj != null) {
            try {
                val jSONObject3 = JSONObject(jObj)
                jSONObject3.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), i)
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
        then: Function1Callback<Int, Unit>?,
        except: Function1Callback<String, Unit>?
    ) {
        val requestText = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + timeMillis +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + i +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + i2
        DramaNetModel.Companion.getInstance().reportEvent(
            timeMillis,
            i, i2,
            recordMethod,
            recordLocation,
            position,
            { response ->
                handleResponse(this, i2, task, except, then, response)
            }, { error -> onLoadError(this, except, error) })
    }

}
