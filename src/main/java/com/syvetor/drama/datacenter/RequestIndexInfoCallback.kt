/*
 * Reacts to user info arriving; info itself is not read. When center.doIndexNeedConfig(startTime)
 * holds, the callback gets true at once with no refresh. Otherwise the shared loading flag in
 * center decides who starts center.requestRefresh. Other callers wait in center.getCallbacks(). On
 * failure only this caller's callback is told false.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.CachedInfo
import unnamed.InfoCallback
import unnamed.StringDecryptor

/**
 * 用户信息就绪后按需刷新首页数据；同一时间只发起一次刷新，其余调用排队等待
 */
class RequestIndexInfoCallback(
    val startTime: Long,
    val center: DataCenter,
    val callback: (Boolean) -> Unit
) : InfoCallback {

    override fun onSuccess(info: CachedInfo?) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + startTime
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // The answer is delivered on a BackgroundExecutor thread, not the caller's thread, and no
        // refresh is started.
        if (center.doIndexNeedConfig(startTime)) {
            BackgroundExecutor.execute {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                callback.invoke(true)
            }
            return
        }
        // Only the first caller starts the refresh; later callers are queued
        if (center.getLoadingFlag2().compareAndSet(false, true)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The callback goes into the shared list before the refresh starts, so it is already
            // there when any result comes back.
            center.getCallbacks().add(callback)
            center.requestRefresh(true, RequestIndexNeedConfigCallback(center))
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The check runs later on the executor. If the flag has cleared by then and
            // doIndexNeedConfig passes with Long.MAX_VALUE, this caller gets true directly instead
            // of being queued.
            BackgroundExecutor.submit({
                if (!center.getLoadingFlag2().get() && center.doIndexNeedConfig(Long.MAX_VALUE)) {
                    BackgroundExecutor.execute {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        callback.invoke(true)
                    }
                    return@submit
                }
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // Otherwise it joins the same list as the first caller's callback.
                center.getCallbacks().add(callback)
            }, true)
        }
    }

    /**
     * The loading flag and the queued callbacks are left untouched; only this caller learns of the
     * failure.
     */
    override fun onFailure(msg: String?) {
        //请求索引失败
        BackgroundExecutor.execute { callback.invoke(false) }
    }

}
