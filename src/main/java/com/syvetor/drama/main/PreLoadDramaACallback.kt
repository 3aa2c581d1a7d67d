/*
 * Routes a request source code to a DataCenter query, handing each query a callback bound to the
 * same activity.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.datacenter.DataCenter

import unnamed.Callback2
import unnamed.NoResult

class PreLoadDramaACallback(private val activity: Activity) : Callback2<Int, NoResult> {
    override fun invoke(requestFrom: Int): NoResult {
        // Only codes 1 and 4 trigger a query; any other value is ignored.
        when (requestFrom) {
            1 -> DataCenter.getInstance()
                .getWithdrawGuideTest(PreLoadDramaASwitch(activity))

            4 -> DataCenter.getInstance()
                .isLotteryAndLevelWithdrawVersion(PreLoadDramaAStateCallback(activity))
        }
        return NoResult
    }
}
