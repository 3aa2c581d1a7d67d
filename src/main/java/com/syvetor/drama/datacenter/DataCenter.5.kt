package com.syvetor.drama.datacenter

import com.alibaba.fastjson.JSON
import com.android.volley.VolleyError
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONObject
import unnamed.ArithUtils
import unnamed.LazyFactory
import unnamed.MmkvStorageHelper
import unnamed.StringDecryptor
import unnamed.UserInfo2

/**
 * 数据中心
 */
class DataCenter {

    private var balanceInfo: UserInfo2.BalanceInfo? = null // 存储用户余额信息

    private var adConfig: UserInfo2.ConfigInfo? = null // 存储广告配置信息

    private var pendingTag: String? = null // 存储待处理的标签信息

    /**
     * 同步选择操作
     * @param selectedIndex 所选择的索引
     */
    private fun syncSelection(selectedIndex: Int) {
        if (selectedIndex == -1) return
        val balance = balanceInfo ?: return
        val userInfo = balance.userWithdrawInfo ?: return
        userInfo.configId = selectedIndex

        val config = balance.withdrawBalanceRatioConfigs?.lastOrNull {
            selectedIndex == it?.configId
        }

        // 将匹配配置的返现比例和提现比例写入用户提现信息
        config?.let { item ->
            userInfo.cashbackRatio = item.cashbackRate
            userInfo.withdrawRatio = item.withdrawRatio
        }

        val startFrom = JSONObject().apply {
            put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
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
        pendingTag?.also { tag ->
            when {
                // 标签包含特定字符串时，按用户当前提现配置计算
                tag.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) ||
                        tag.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) -> {

                    val cfId = balance.userWithdrawInfo?.configId

                    cfId?.let { configId ->
                        // 调试信息
                        val configIdLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + configId
                        val amountLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + amount

                        balance.withdrawBalanceRatioConfigs?.forEach { cfg ->
                            cfg?.takeIf { it.configId == configId }?.also { config ->
                                val configLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + config
                                val cashbackRate = BigDecimal(config.cashbackRate).multiply(BigDecimal(0.01))  // 获取提现金额的返现佣金比
                                val withdrawRatio = BigDecimal(config.withdrawRatio).multiply(BigDecimal(0.01)) // 提现权益比

                                val cashbackRateLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + cashbackRate
                                val withdrawRatioLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + withdrawRatio

                                var baseAmount = amount

                                // 金额不高于按最小ecpm折算的值时，取该折算值
                                adConfig?.let { ac ->
                                    val maxWithdrawEarn = ArithUtils.divideStrings(ac.minEcpm,
                                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

                                    if (!ArithUtils.isGreaterThan(amount, maxWithdrawEarn)) {
                                        baseAmount = maxWithdrawEarn
                                    }
                                }

                                val baseAmountLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + baseAmount

                                // 计算并返回提现奖励
                                var result = BigDecimal(baseAmount).multiply(cashbackRate)
                                    .setScale(4, RoundingMode.HALF_UP)
                                    .toString()

                                val resultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result

                                // 单次广告最大奖励
                                adConfig?.let { ac ->
                                    if (ArithUtils.isGreaterThan(result, ac.maxBalanceAward)) {
                                        result = ac.maxBalanceAward
                                    }
                                }

                                val cappedResultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result

                                return BigDecimal(result).divide(withdrawRatio, 4, RoundingMode.HALF_UP)
                                    .toString().also {
                                        val withdrawResultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it

                                        return ArithUtils.formatString(it)
                                    }
                            }
                        }
                    }

                    return ArithUtils.formatString(amount)
                }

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
                        for (dv in this) {
                            if (balance.adTimes + 1 >= dv.adTimes) {
                                val redpackRate = BigDecimal(dv.redpackRate)

                                val redpackRateLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + redpackRate

                                result = BigDecimal(result).multiply(redpackRate).setScale(4, RoundingMode.HALF_UP).toString()

                                val redpackResultLog = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result

                                result = ArithUtils.calculateDecimal(result,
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

    companion object {
        private val instanceHolder = LazyFactory.create<DataCenter> { DataCenter() }

        private fun logVolleyError(t: VolleyError) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            t.toString()
        }
    }
}
