package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.CachedInfo
import unnamed.Callback2
import unnamed.InfoCallback
import unnamed.StringDecryptor
import unnamed.VoidResult

class RequestIndexNeedConfigCallback(
    val startTime: Long,
    val center: DataCenter,
    val callback: Callback2<Boolean, VoidResult>
) : InfoCallback {

    override fun onSuccess(info: CachedInfo?) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + startTime
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (center.doIndexNeedConfig(startTime)) {
            BackgroundExecutor.execute {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                callback.invoke(true)
            }
            return
        }
        // Only the first caller starts the refresh; later callers are queued
        if (center.cached.compareAndSet(false, true)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            center.callbacks.add(callback)
            center.requestRefresh(true, RequestIndexNeedConfigSuccess(center))
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            BackgroundExecutor.submit({
                if (!center.cached.get() && center.doIndexNeedConfig(Long.MAX_VALUE)) {
                    BackgroundExecutor.execute {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        callback.invoke(true)
                    }
                    return@submit
                }
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                center.callbacks.add(callback)
            }, true)
        }
    }

    override fun onError(msg: String?) {
        //请求索引失败
    }

}
