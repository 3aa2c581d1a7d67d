/*
 * Writes the given user name into the captured UserAccountInfo. It then passes that same object to
 * the optional success callback through BackgroundExecutor.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.UserAccountInfo

/**
 * 领取奖励回调
 */
class ReceiveAward2Callback(val receiveAwardBean: UserAccountInfo,
      val successCallback:((UserAccountInfo)-> Unit)?): (String) -> Unit{

    override fun invoke(userName: String) {
        receiveAwardBean.userName = userName

        BackgroundExecutor.execute {
            successCallback?.invoke(receiveAwardBean)
        }
    }
}
