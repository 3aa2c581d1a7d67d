/*
 * Runs several ad loads side by side for one request, waits until every load has reported, then
 * picks the highest-scoring one and shows it. `loadAll` creates one `AdLoader2` per position in
 * `LoadParams.pages` and records each as an `Entry` in a shared map keyed by that `LoadParams`
 * object. Each loader's loaded or failed callback goes through `updateEntries`, which marks that
 * entry's outcome. Once no entry is still loading, it calls `findBestEntry` and reports ready or
 * failure to the caller's listener. The caller then uses the same `LoadParams` object for
 * `showLoaded` and, when done, `removeEntries`.
 */
package com.syvetor.drama.a

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.a.style.CPOnSPage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AdError
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.AdRequest2
import unnamed.ArithUtils
import unnamed.BackgroundExecutor
import unnamed.StringDecryptor

/**
 * The constructor is private, so the single shared object is reached only through `instance` in
 * the companion.
 */
class ACompareLoadCenter private constructor() {
    /**
     * Keyed by `LoadParams` instance; since `LoadParams` does not override `equals`, two objects
     * with the same pages are separate keys. The concurrent map and copy-on-write lists let loader
     * callbacks read entries while `loadAll` is still adding them.
     */
    private val requests: ConcurrentHashMap<LoadParams, CopyOnWriteArrayList<Entry>> =
        ConcurrentHashMap<LoadParams, CopyOnWriteArrayList<Entry>>()

    /**
     * One loader plus the position id and configuration it was started for, kept so results can be
     * matched back by loader identity.
     */
    open class Entry {
        var request: AdLoader2? = null
        // 1 while loading, then 2 or 3 once `updateEntries` sees the loader report; 0 is never set
        // by this class.
        var state: Int = 0
        var info: LoadParams.PositionConfig? = null
        var key: String? = null
    }

    /**
     * Describes one comparison round and is also the map key, so the same object must be passed to
     * `loadAll`, `showLoaded` and `removeEntries`.
     */
    open class LoadParams {
        /**
         * Position id to per-position configuration; map iteration order decides load order and
         * breaks score ties.
         */
        var pages: Map<String, PositionConfig>? = null
        var activity: Activity? = null
        var callback: AdEventListener? = null

        open class PositionConfig {
            /**
             * Defaults to -1, which is not `STATE_READY`, so by default `showLoaded` shows through
             * the loader itself.
             */
            var status: Int = -1
            /**
             * A factor combined with the loader's reported price in `findBestEntry`; 1.0 is also
             * used there when an entry has no configuration.
             */
            var price: Double = 1.0

            override fun toString(): String {
                return StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + this.status +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + this.price + ")"
            }

            companion object {
                // 准备完毕
                const val STATE_READY: Int = 1

            }
        }
    }

    /**
     * 加载所有请求
     * @param params 请求列表
     * @param timeout 延迟
     */
    fun loadAll(params: LoadParams, timeout: Long? = null) {
        // An empty map ends the round at once with a failure callback, while a null map does
        // nothing and sends no callback.
        if (params.pages != null && params.pages?.isEmpty()!!) {
            // The failure is posted through `BackgroundExecutor` rather than delivered inside
            // `loadAll`.
            BackgroundExecutor.execute(Runnable { notifyEmptyPages(params) })
            return
        }
        // 加载列表
        if (params.pages != null) {
            for (entry in params.pages?.entries!!) {
                val key = entry.key
                val it: LoadParams.PositionConfig = entry.value

                val adReq = AdRequest2()
                adReq.activity = params.activity
                adReq.setPositionId(key)

                val request = AdLoader2(adReq)
                val price = it.price

                // Most events are passed straight to the caller's listener; only loaded and failed
                // are held back, because the caller should hear about loading only once all
                // positions have reported.
                request.setAdListener(object : AdEventListener() {
                    override fun onAdShown() {
                        super.onAdShown()
                        params.callback?.onAdShown()
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        params.callback?.onAdClosed()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + key +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + price + ""
                        // Loaded and failed both take the same path; `updateEntries` decides
                        // success from the loader's own info, not from which callback fired.
                        updateEntries(key, params, request)
                    }

                    override fun onAdStarted() {
                        super.onAdStarted()
                        params.callback?.onAdStarted()
                    }

                    override fun onAdFailed(error: String?) {
                        super.onAdFailed(error)
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + key +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + price + ""
                        updateEntries(key, params, request)
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        params.callback?.onAdImpression()
                    }

                    override fun onAdDestroyed() {
                        super.onAdDestroyed()
                        params.callback?.onAdDestroyed()
                    }

                    override fun onAdRewarded() {
                        super.onAdRewarded()
                        params.callback?.onAdRewarded()
                    }

                    override fun onAdSkipped() {
                        super.onAdSkipped()
                        params.callback?.onAdSkipped()
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        params.callback?.onAdClicked()
                    }

                    // Errors are forwarded but do not change the entry's state, so an entry whose
                    // loader reports only `onAdError` stays at state 1 and keeps the round open.
                    override fun onAdError(error: AdError?) {
                        super.onAdError(error)
                        params.callback?.onAdError(error)
                    }
                })

                // Calling `loadAll` again with the same `params` appends to the existing list, so
                // entries from the earlier call still count toward completion and the best pick.
                var cache: CopyOnWriteArrayList<Entry>? = null
                if (requests.containsKey(params)) {
                    cache = requests.get(params)
                } else {
                    cache = CopyOnWriteArrayList<Entry>()
                }
                if (cache != null) {
                    // The entry is stored before the load starts, so a callback that fires during
                    // or right after the load call already finds its loader in the list.
                    val entry: Entry = Entry()
                    entry.state = 1
                    entry.request = request
                    entry.key = key
                    entry.info = it
                    cache.add(entry)
                    requests.put(params, cache)
                }

                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + key + ""
                // A null, zero or negative timeout falls back to the loader's default timeout.
                if (timeout != null && timeout > 0) {
                    request.loadWithTimeout(timeout)
                } else {
                    request.loadWithDefaultTimeout()
                }
            }
        }
    }

    /**
     * Marks the entry whose `request` is this loader, identified by reference, and ends the round
     * when no other entry is still at state 1. If `params` was already removed, the callback is
     * ignored.
     */
    private fun updateEntries(key: String?, params: LoadParams, adLoader: AdLoader2) {
        if (requests.containsKey(params)) {
            val entries: List<Entry>? = requests.get(params)
            val adInfo = adLoader.adInfo
            var succeed = false
            var index: String? = ""
            // A non-empty `tipText` on the loader's info counts as a priced result (state 2);
            // otherwise the result counts as failed (state 3).
            if (!TextUtils.isEmpty(adInfo.tipText)) {
                index = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + key +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adInfo.price + ""
                succeed = true
            } else {
                index = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + key + ""
            }

            // Starts as true and is cleared by any other entry still loading; the entry being
            // updated is never counted here, because its state was just set.
            var stop = true
            if (entries != null) {
                for (i in entries) {
                    if (adLoader == i.request) {
                        if (succeed) {
                            // 请求价格成功
                            i.state = 2
                        } else {
                            // 请求价格失败
                            i.state = 3
                        }
                    } else {
                        if (i.state == 1) {
                            // 存在没加载完成的
                            stop = false
                        }
                    }
                }

                // A round ends in exactly one of two callbacks: loaded when at least one entry
                // qualifies in `findBestEntry`, otherwise failed.
                if (stop) {
                    val index_ = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + params.pages + ""
                    val bsteq = findBestEntry(params)
                    if (bsteq != null) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        BackgroundExecutor.execute(Runnable { notifyReady(params) })
                    } else {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        BackgroundExecutor.execute(Runnable { notifyFinished(params) })
                    }
                } else {
                    val index = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + params.pages + ""
                }
            }
        }
    }

    /**
     * Scans the entries of `params` in list order and keeps the entry whose score is highest. Each
     * score comes from `ArithUtils.multiply2` applied to the loader's price and the configured
     * price. Returns null when there is no list or no entry qualifies.
     */
    private fun findBestEntry(params: LoadParams, advs: Boolean = false): Entry? {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (advs) StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) else StringDecryptor.decrypt(
            byteArrayOf(), byteArrayOf()
        )
        val index = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + params.pages + ""
        val entries: List<Entry>? =
            if (requests.containsKey(params)) requests.get(params) else null
        var valid: Entry? = null


        if (entries == null) {
            valid = null
        } else {
            for (entry in entries) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val request = entry.request
                // Only entries in state 2 are candidates. `tipText` is checked again on the
                // current info, since that info is read fresh from the loader.
                if (entry.state == 2) {
                    // 价格加载成功~
                    val current = request?.adInfo
                    if (current != null && !TextUtils.isEmpty(current.tipText)) {
                        val index_ = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                + entry.key + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + current.price
                                + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + entry.info?.price + '」')

                        // The first qualifying entry becomes the candidate without any score
                        // comparison.
                        if (valid == null) {
                            // 记录一次
                            valid = entry
                            val index_0 = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    + valid.key + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + current.price
                                    + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + valid.info?.price + '」')
                        } else {
                            val lastInfo = valid.request?.adInfo
                            val last: Double? = lastInfo?.price
                            val nextInfo = current
                            val next: Double? = nextInfo.price
                            // If either price is null, the comparison is skipped and the current
                            // candidate stays.
                            if (last != null && next != null) {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                                val lastBid = ArithUtils.multiply2(last, valid.info?.price ?: 1.0)
                                val index_0 =
                                    (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                            + valid.key + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + last
                                            + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + valid.info?.price
                                            + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + lastBid + '」')

                                val nextBid = ArithUtils.multiply2(next, entry.info?.price ?: 1.0)
                                val index__ = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                        + entry.key + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + next
                                        + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + entry.info?.price
                                        + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + nextBid + '」')

                                // Only a strictly higher score replaces the candidate, so with
                                // equal scores the entry that came earlier in the list wins.
                                if (nextBid > lastBid) {
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    val index___ = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                            + entry.key + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + next
                                            + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + entry.info?.price + '」')
                                    valid = entry
                                } else {
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    val index___ = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                            + valid.key + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + last
                                            + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + valid.info?.price + '」')
                                }
                            }
                        }
                    }
                }
            }
        }

        if (valid == null) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            val index_ = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + valid.key
                    + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + valid.request?.adInfo?.price + '」')
        }

        if (advs) StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) else StringDecryptor.decrypt(
            byteArrayOf(), byteArrayOf()
        )
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return valid
    }

    /**
     * Shows the best entry for this round, or sends `onAdError` with code -1 through the
     * background executor. That happens when there is no best entry, it has no configuration, or a
     * ready entry lacks a top activity or key.
     */
    fun showLoaded(params: LoadParams) {
        val bestEntry = findBestEntry(params, true)
        if (bestEntry != null && bestEntry.info != null) {
            val request = bestEntry.request
            // Ready positions open `CPOnSPage` on the current top activity instead of
            // `params.activity`. If that route cannot run, this method does not fall back to the
            // loader.
            if (bestEntry.info!!.status == LoadParams.PositionConfig.STATE_READY) {
                // 已经加载好了,直接打开吧
                val activity = ActivityUtils.getTopActivity()
                if (activity != null && bestEntry.key != null) {
                    CPOnSPage.open(ActivityUtils.getTopActivity(), bestEntry.key!!, params.callback)
                    return
                }
            } else if (request != null) {
                request.show(params.activity)
                return
            }
        }
        // 回调失败
        BackgroundExecutor.execute(Runnable { notifyError(params) })
    }

    /**
     * Drops every entry for this round. Until it is called, the map keeps the `LoadParams`, with
     * its activity and listener, and all its loaders reachable.
     */
    fun removeEntries(params: LoadParams) {
        requests.remove(params)
    }

    /**
     * 预加载广告
     * @param positionId 广告位置
     * @param activity 页面
     */
    fun preloadPage(positionId: String, activity: Activity) {
        // Builds a separate loader that is never stored in `requests` and has no listener, so its
        // result does not reach any round or callback.
        val adReq = AdRequest2()
        adReq.activity = activity
        adReq.setPositionId(positionId)
        AdLoader2(adReq).showIfLoaded()
    }

    companion object {
        private val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * Kotlin's default `lazy` is synchronized, so concurrent first calls still create one
         * instance.
         */
        private val lazyInstance: Lazy<ACompareLoadCenter> = lazy { ACompareLoadCenter() }

        private fun getCenter(): ACompareLoadCenter {
            return lazyInstance.value
        }


        /**
         * Reported through `onAdFailed`, the same callback as `notifyFinished`, so a listener sees
         * an empty page map and an all-failed round the same way.
         */
        private fun notifyEmptyPages(params: LoadParams) {
            val callback = params.callback
            callback?.onAdFailed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyFinished(params: LoadParams) {
            val callback = params.callback
            callback?.onAdFailed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyReady(params: LoadParams) {
            val callback = params.callback
            callback?.onAdLoaded()
        }

        /**
         * Uses `onAdError` with code -1, unlike the load-round outcomes, which go through
         * `onAdFailed`.
         */
        private fun notifyError(params: LoadParams) {
            val callback = params.callback
            callback?.onAdError(AdError(-1, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        }

        /**
         * The single entry point to the shared instance, created on first access.
         */
        val instance: ACompareLoadCenter
            get() = getCenter()
    }
}
