/*
 * Fetches balance info and reports whether the balance has just reached the minimum withdraw
 * amount, passing that minimum and the user's withdraw info in both cases.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import unnamed.StringDecryptor
import unnamed.UserInfo2

object WithdrawUtil {


    val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())


    fun isReachWithdrawThreshold(beforeAwardBalance: Double, callback: (Boolean, Double, UserInfo2.BalanceInfo.UserWithdrawInfo) -> Unit) {
        DataCenter.getInstance().getBalanceInfo { info ->
            "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$beforeAwardBalance${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${info.withdrawMinMoney}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${info.balance}".run {
                val withdrawMinMoney = info.withdrawMinMoney
                // The balance before the award must be strictly below the minimum. For example,
                // with a minimum of 1.0 and a balance of 1.2, a balance of 0.8 before the award
                // gives true, while 1.0 gives false.
                if (beforeAwardBalance < withdrawMinMoney && withdrawMinMoney <= info.balance) {
                    //满足提现条件
                    callback.invoke(true, withdrawMinMoney, info.userWithdrawInfo)
                } else {
                    //奖励前已达到最低提现金额 或者 总余额不足最低门槛
                    callback.invoke(false, withdrawMinMoney, info.userWithdrawInfo)
                }
            }
        }
    }
}
