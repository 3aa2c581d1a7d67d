/*
 * Provides in-app purchase as a lazily created singleton. It reads member goods from DataCenter
 * and starts payments through the inner-buy service obtained from ComponentManager. pay builds a
 * request for one commodity and hands the service two adapter callbacks. These adapters turn the
 * JSON response into a String for the caller's success or failure callback. findCommodity does a
 * linear lookup by commodityId.
 */
package com.syvetor.drama.innerbuy

import android.app.Activity

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import com.syvetor.drama.datacenter.DataCenter

import org.json.JSONObject

import unnamed.BooleanCallback
import unnamed.StringDecryptor
import unnamed.UserInfo2

class InnerPay private constructor() {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to instance still
         * create one InnerPay.
         */
        private val innerPay: Lazy<InnerPay> = lazy {
            InnerPay()
        }

        val instance get() = innerPay.value
    }

    /**
     * Returns the first match, so later duplicates are ignored; an empty list or no match gives
     * null.
     */
    private fun findCommodity(
        commodityId: String,
        list: List<UserInfo2.MemberInfo.MemberGoods>
    ): UserInfo2.MemberInfo.MemberGoods? {
        list.forEach {
            if (it.commodityId == commodityId) return it
        }
        return null
    }


    /**
     * A null list from DataCenter is passed on as null; otherwise the caller gets a mutable copy.
     */
    fun queryCommodityList(callback: BooleanCallback<MutableList<UserInfo2.MemberInfo.MemberGoods>>) {
        DataCenter.instance.getMemberGoodsConfigs { list ->
            callback.onResult(list?.toMutableList())
        }
    }


    fun pay(
        activity: Activity,
        commodityId: String,
        @ISyhInnerBuyService.PayMode payMode: Int,
        successCallback: BooleanCallback<String>,
        failureCallback: BooleanCallback<String>
    ) {
        val service = ComponentManager.getInstance().getSyhInnerBuyService()
        val request = ISyhInnerBuyService.PayRequest()
        request.setCommodityId(commodityId)
        request.setBuyType(1)
        // Success and failure go through separate adapters, and both report a String rather than
        // the raw JSON.
        service.startPay(activity, request, payMode,
            PaySuccessCallback(failureCallback, successCallback),
            PayFailureCallback(failureCallback))
    }


    // A null response counts as a failure
    class PaySuccessCallback(
        private val failureCallback: BooleanCallback<String>,
        private val successCallback: BooleanCallback<String>
    ) : BooleanCallback<JSONObject>() {
        /**
         * A missing key gives optString's default instead of throwing.
         */
        override fun onResult(response: JSONObject?) {
            response?.let {
                successCallback.onResult(it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            } ?: failureCallback.onResult(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }

    class PayFailureCallback(private val callback: BooleanCallback<String>) :
        BooleanCallback<JSONObject>() {
        /**
         * Both branches report to the single failure callback, with a fixed message when the
         * response is null.
         */
        override fun onResult(response: JSONObject?) {
            response?.let {
                callback.onResult(it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            } ?: callback.onResult(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }
    }
}
