package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.syvetor.drama.model.DramaNetModel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.UserAccountInfo
import unnamed.UserInfo2
import unnamed.RedpackConfigs

class DataCenter {

    companion object {
        const val MODE_ONE: Int = 1
        const val MODE_TWO: Int = 2
        private const val MAX_TIME = Long.MAX_VALUE
        private const val DEFAULT_TIMEOUT_MS = 30 * 1000L
        private val CACHE_TTL_MS = 10L * 60 * 1000L
        private val dataCenter = lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return loadInstance()
        }

        private fun loadInstance(): DataCenter {
            return dataCenter.value
        }
    }

    private val callbacks = CopyOnWriteArrayList<Callback2<in Boolean, Unit>>()
    private var withdrawInfoList: MutableList<UserInfo2.WithdrawInfo>? = null
    private var pendingTag: String? = null
    private var idleFlag = AtomicBoolean(false)
    private var dramaList: MutableList<UserInfo2.ViewDramaDetail>? = null
    private var configInfo: UserInfo2.UserStatisticalData? = null
    private var adConfig: UserInfo2.ConfigInfo? = null
    private var balanceInfo: UserInfo2.BalanceInfo? = null
    private var configVersion = 0
    private var configStartIndex = 0
    private var cachedCount = 0
    private var pendingCount = 0

    /**
     * 获取用户模式，无缓存时先刷新
     */
    fun userMode(callback: Callback2<in String?, Unit>) {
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

    fun fetchDramaInfo(callback: Callback2<in RedpackConfigs, Unit>) {
        DramaNetModel.getInstance().searchOrders(
            { response -> onDramaInfoResponse(this, callback, response) },
            { error -> onDramaInfoError(callback, error) })
    }

    fun containsFlag(keyword: String?): Boolean {
        return if (keyword != null) {
            keyword.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        } else
            false
    }

    fun updateStatus(status: Int) {
        balanceInfo?.userWithdrawInfo?.reachMinWithdrawTimes = status
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val k1 = MmkvStorageHelper.getData(jsonObject)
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
                updateUserStatus(k1Value)
            }
        }
    }

    fun getWithdrawGuideTest(callback: Callback2<in Int, Unit>) {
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
        val k1 = MmkvStorageHelper.getData(jsonObject)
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
        refresh(callback = withdrawGuideTestCallback(callback, this))
    }

    /**
     * 获取用户余额信息
     */
    fun getBalanceInfo(callback: Callback2<in UserInfo2.BalanceInfo, Unit>) {
        //从缓存数据拿
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val k1 = MmkvStorageHelper.getData(jsonObject)
        if (k1 != null) {
            try {
                val userInfo = JSON.parseObject(k1, UserInfo2::class.java)
                if (userInfo != null) {
                    balanceInfo = userInfo.balanceInfo
                }
            } catch (e: Exception) {
            }
        }
        balanceInfo?.let {
            it.showBalance = computeDisplayPrice(it, it.balance.toString())
            //返回金额
            BackgroundExecutor.execute {
                callback.invoke(it)
            }
            return
        }

        //缓存没有时请求接口
        refreshBalance { _ ->
            balanceInfo?.let {
                it.showBalance = formatValue(it, it.balance.toString())
                //返回金额
                BackgroundExecutor.execute {
                    callback.invoke(it)
                }
            }
        }
    }

    fun getNewUserRecommend(callback: Callback2<in List<UserInfo2.ConfigInfo.RecommendDramaConfig>, Unit>) {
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
        callback: Callback2<in String, Unit>
    ) {
        DramaNetModel.getInstance().submitPromo(
            recommendLockEnabled,
            dramaId,
            playScene,
            payType,
            { response -> onDramaUnlockResponse(this, callback, response) },
            { error -> onDramaUnlockError(callback, error) })
    }

    fun getGlobalAdAwardTicket(callback: Callback2<in Int, Unit>) {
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

    fun getCachedCount(callback: Callback2<in Int, Unit>?) {
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val k1 = MmkvStorageHelper.getData(jsonObject)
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
        if (idleFlag.compareAndSet(false, true)) {
            DramaNetModel.getInstance().fetchConfig(
                { response -> onCachedCountResponse(this, response) },
                { error -> onCachedCountError(this, error) })
        } else {
            // 已有请求在进行中
            BackgroundExecutor.execute {
                enqueueOrInvoke(callback, this)
            }
        }
    }

    fun resolveTicketCount(drama: DramaItem2): Int {
        drama.viewOrder.takeIf { it > 0 }?.let { return it }

        // 只有在真正需要解析时才进行一次循环
        dramaList?.forEach { item ->
            if ((drama.gzdpDrama != null && item.id == drama.gzdpDrama!!.id.toString()) ||
                (drama.gzKsDrama != null && item.id == drama.gzKsDrama!!.dramaInfo.id.toString())
            ) {

                val order = item.viewOrder
                if (order > 0) {
                    drama.viewOrder = order // 结果存入 DramaItem 缓存
                    return order
                }
            }
        }

        // 兜底逻辑：基于全局 configStartIndex
        val fallback = configStartIndex + 1
        return fallback
    }

    fun fetchUserInfo(
        callback: Callback2<in UserAccountInfo, Unit>?,
        failCallback: Callback2<in String, Unit>?
    ) {
        DramaNetModel.getInstance().requestStatus(
            { response -> onUserInfoResponse(this, callback, failCallback, response) },
            { error -> postFailure(failCallback, error) })
    }

    /**
     * 获取详情
     */
    fun requestDramaDetail(
        dramaIds: MutableList<String>,
        callback: Callback2<in MutableList<DramaItem2>, Unit>
    ) {
        searchDramaList(dramaIds, -1L, requestDramaDetailCallback(dramaIds, this, callback))
    }

    fun isWeakNoYIP(callback: Callback2<in Boolean, Unit>) {
        userMode { value ->
            if (value == null) {
                isMemberUser(isWeakNoYIPCallback(callback))
            } else {
                callback.invoke(false)
            }
        }
    }

}
