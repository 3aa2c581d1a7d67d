/*
 * Turns a KSTubeLoadListener result into a list callback of DramaDetail2 items, and is used for
 * requests by drama ID. On success, each KSTubeChannelData entry is converted through
 * DramaKSLoader.converter.toDramaItem. On error, the callback gets an empty list.
 */
package com.hh.pangle.loader

import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult

import unnamed.DramaDetail2
import unnamed.StringDecryptor

/**
 * When callBack is null, neither path produces any result.
 */
class ChannelListCallback(val callBack: ((List<DramaDetail2>) -> Unit)?) :
    KSTubeLoadListener {
    /**
     * code and msg are not passed on, so the caller sees an error the same way as an empty result.
     */
    override fun onError(code: Int, msg: String) {
        var s2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val s1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + code +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
        // 返回空列表
        callBack?.invoke(ArrayList<DramaDetail2>())
    }

    override fun onSuccess(tubeResult: KSTubeResult) {
        var s2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val s1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + tubeResult
        // 解析返回的短剧列表
        val tubeList = tubeResult.tubeList
        // A null tubeList invokes nothing, unlike onError, so the caller gets no callback at all
        // in that case.
        if (tubeList != null) {
            // 返回转换后的短剧列表
            this.callBack?.let {
                val dramas = ArrayList<DramaDetail2>()
                for (data in tubeList) {
                    val item = DramaKSLoader.converter.toDramaItem(data)
                    // toDramaItem returns null only for a null entry, so three entries with one
                    // null yield two items.
                    if (item != null) {
                        dramas.add(item)
                    }
                }
                it(dramas)
            }
        }
    }
}
