// Stand-in for the in-app purchase SDK: no payment SDK, no network. A payment never goes through (the
// failure answer comes) unless test code sets paidForTests.
package com.syvetor.basis.standin

import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class StandInInnerBuyService {

    /** Pays for [commodityId] with [payMode]; answers on the main thread through [onPaid] or [onFailed]. */
    fun startPay(
        commodityId: String?,
        buyType: Int,
        payMode: Int,
        onPaid: (JSONObject) -> Unit,
        onFailed: (JSONObject) -> Unit
    ) {
        val answer = JSONObject()
            .put("commodityId", commodityId)
            .put("buyType", buyType)
            .put("payMode", payMode)
        Handler(Looper.getMainLooper()).post {
            if (paidForTests) {
                onPaid(answer.put("orderId", "test-" + System.currentTimeMillis()))
            } else {
                onFailed(answer.put("msg", "unpaid"))
            }
        }
    }

    companion object {
        /** Only tests set this: then every payment answers paid. */
        @JvmField
        @Volatile
        var paidForTests = false
    }
}
