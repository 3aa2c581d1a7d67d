/*
 * Finds a pending withdraw option the user has not yet reached and hands it to withdrawInfoFun on
 * BackgroundExecutor. The scan walks center's withdraw list in order and takes the first item with
 * withdrawStatus 0 and type 3 whose first condition has conditionType 4 and a targetNum above
 * coin. The callback gets null when no item matches or the list is null. The uid argument is never
 * read.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.UserInfo2

/**
 * 查找下一个尚未达到目标的提现信息
 */
class NextBalanceWithdrawCallback(private val center: DataCenter,
      private val withdrawInfoFun: (UserInfo2.WithdrawInfo?)->Unit): (Long, Int) -> Unit{

    override fun invoke(uid: Long, coin: Int) {
        var accountBean: UserInfo2.WithdrawInfo? = null
        center.getWithdrawInfoList()?.let {
            if (it.isNotEmpty()) {
                for (item in it) {
                    if (item.withdrawStatus == 0 && item.type==3) {
                        val withdrawConditions = item.withdrawConditions

                        if (!withdrawConditions.isNullOrEmpty()) {
                            val accountPageConditions: UserInfo2.WithdrawInfo.WithdrawCondition =
                                    withdrawConditions[0]
                            // Only the first condition is checked, so any later conditions on the
                            // item have no effect.
                            if (accountPageConditions.conditionType == 4) {
                                // For example, targetNum 100 with coin 80 selects the item, while
                                // coin 100 skips it.
                                if (accountPageConditions.targetNum >
                                        coin) {
                                    accountBean = item
                                    break
                                }
                            }
                        }

                    }
                }
            }
            BackgroundExecutor.execute {
                withdrawInfoFun.invoke(accountBean)
            }
            // The return stops the null delivery below from also firing, so the callback runs
            // once.
            return
        }

        // This is reached only when the list is null. An empty list takes the branch above and
        // also delivers null.
        BackgroundExecutor.execute {
            withdrawInfoFun.invoke(null)
        }
    }
}
