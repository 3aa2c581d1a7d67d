package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import io.reactivex.functions.BiFunction
import java.math.BigDecimal
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import unnamed.ArithUtils
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.DramaInfo
import unnamed.DramaItem2
import unnamed.MmkvStorageHelper
import unnamed.RedpackConfigs
import unnamed.StringDecryptor
import unnamed.UserInfo2

class DataCenter {

    // 提现金额测算
    private fun computeDisplayPrice(info: UserInfo2.BalanceInfo, amount: String): String {
        val tag = pendingTag
        if (tag == null || !tag.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) return ArithUtils.formatString(amount)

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

            override fun apply(wrapper: List<DramaInfo>, aBoolean: Boolean): List<DramaItem2> {
                val resultList = mutableListOf<DramaItem2>()
                if (aBoolean) {
                    for (d in wrapper) {
                        val item = DramaItem2()
                        item.gzdpDrama = d
                        resultList.add(item)

                        applyDramaRanges(item, true)

                        val userInfo = adConfig
                        d.let { dramaInfo ->
                            userInfo?.unlockEpisodeConfigInfo?.let { unlockInfo ->

                                var found = false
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
        var jsonParams = JSONObject()
        jsonParams.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val existingValue = MmkvStorageHelper.get(jsonParams)
        var json = JSONObject(existingValue)

        val pricesInfo = json.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

        val currentCache = balanceInfo
        currentCache?.let { cache ->
            top?.let { balance ->
                cache.balance = balance

                pricesInfo?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), cache.balance)

                cache.showBalance = computeDisplayPrice(cache, balance.toString())

                pricesInfo?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), cache.showBalance)
            }

            min?.let { pricesInfo?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), it) }

            max?.let { pricesInfo?.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), it) }
        }
        json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), pricesInfo)
        postUserState(json)
    }

    // 分页信息设置
    private fun applyPageRange(index: Int, size: Int) {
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

    private var cachedNumber: Int? = null

    // 分页参数
    private var maxRetries: Int = 0

    private var pageSize: Int = 0

    // 监听器集合
    private val callbacks = CopyOnWriteArrayList<Callback2<Boolean, Unit>>()

    // 余额信息
    private var balanceInfo: UserInfo2.BalanceInfo? = null

    // 配置信息
    private var adConfig: UserInfo2.ConfigInfo? = null

    // 提现信息
    private var withdrawInfos: List<UserInfo2.WithdrawInfo>? = null

    private var retryCount: Int = 0


    // 待处理标签
    private var pendingTag: String? = null

    constructor(){

    }

    companion object {

        // 10分钟，单位 ms
        private const val CACHE_TTL_MS = 10 * 60 * 1000L

        const val MODE_ONE: Int = 1
        const val MODE_TWO: Int = 2

        private const val MIN_TIME = Long.MIN_VALUE

        private const val MAX_TIME = Long.MAX_VALUE

        private val dataCenter: DataCenter by lazy { DataCenter() }

        fun getInstance(): DataCenter {
            return dataCenter
        }

        private fun notifyEmpty(qa: Callback2<Any?, Unit>?) {
            qa?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun onRequestError(
            qa: Callback2<Any?, Unit>,
            e: VolleyError,
        ) {
            BackgroundExecutor.execute { invokeNullCallback(qa) }
        }

        private fun notifyFailure(
            qa: Callback2<Any?, Unit>?,
        ) {
            qa?.invoke(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun dispatchList(
            qa: Callback2<Any?, Unit>,
            list: List<*>?,
        ) {
            if (list == null) {
                qa.invoke(ArrayList<Any?>())
            } else {
                qa.invoke(list)
            }
        }

        private fun parseResponse(
            center: DataCenter,
            qa: Callback2<Any?, Unit>,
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
            BackgroundExecutor.execute { notifyNull(qa) }
        }

    }
}
