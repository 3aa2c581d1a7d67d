package com.syvetor.basis.componentprovider.syh

import android.app.Activity
import androidx.annotation.IntDef
import org.json.JSONObject
import unnamed.BooleanCallback

/**
 * In-app purchase of memberships and other goods.
 */
interface ISyhInnerBuyService {

    /** How the user pays: [WECHAT] or [ALIPAY]. */
    @IntDef(PayMode.WECHAT, PayMode.ALIPAY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayMode {
        companion object {
            const val WECHAT = 1
            const val ALIPAY = 2
        }
    }

    /** What to buy: the commodity and the kind of purchase. */
    class PayRequest {
        private var commodityId: String? = null
        private var buyType: Int = 0

        fun getCommodityId(): String? = commodityId

        fun setCommodityId(commodityId: String?) {
            this.commodityId = commodityId
        }

        fun getBuyType(): Int = buyType

        fun setBuyType(buyType: Int) {
            this.buyType = buyType
        }
    }

    /**
     * Starts paying for [request] with [payMode]; [success] gets the paid order, [failure] the reason the
     * payment did not go through.
     */
    fun startPay(
        activity: Activity,
        request: PayRequest,
        @PayMode payMode: Int,
        success: BooleanCallback<JSONObject>,
        failure: BooleanCallback<JSONObject>
    )
}
