/*
 * Fetches drama metadata from the DP SDK and turns it into DramaInfo objects, then builds
 * detail-player widgets from them. The full-catalogue request walks pages one at a time through
 * the paged request, adding to one list until a page comes back empty. The two by-id requests
 * retry failed calls on a main-thread Handler after a short delay, each with its own handler and
 * counter. A DramaInfo keeps its source DPDrama, which the widget builder needs later, so only
 * objects made by convert can be passed to it.
 */
package com.hh.pangle.loader

import android.os.Handler
import android.os.Looper
import android.view.View
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPDramaDetailConfigListener
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPWidgetFactory
import org.json.JSONObject
import unnamed.DpWidgetDetail
import unnamed.DramaDetailCallback
import unnamed.DramaInfo
import unnamed.StringDecryptor

class DramaLoader {

    companion object {
        /**
         * Returns null for null input; otherwise copies the fields across, mapping the SDK's index
         * to current and desc to description.
         */
        fun convert(dpDrama: DPDrama?): DramaInfo? {
            return dpDrama?.run {
                DramaInfo().apply {
                    id = this@run.id
                    title = this@run.title
                    coverImage = this@run.coverImage
                    status = this@run.status
                    total = this@run.total
                    current = this@run.index
                    type = this@run.type
                    description = this@run.desc
                    scriptName = this@run.scriptName
                    scriptAuthor = this@run.scriptAuthor
                    // Keeps the SDK object itself so createDramaDetailWidget can cast it back and
                    // read its id.
                    dramaExtra = this@run
                }
            }
        }
    }

    fun requestAllDrama(callback: (List<DramaInfo>) -> Unit) {
        // Recursion starts at page 1 with an empty list that every later page appends to.
        requestAllDrama(1, ArrayList(), callback)
    }

    /**
     * Counts retries already scheduled for requestDramaById; this one counter serves every call
     * made on this loader.
     */
    private var dramaIdRetryCount = 0

    fun requestDramaById(dramaId: Long, callback: (DramaInfo?) -> Unit) {
        // A new call cancels any retry still pending from an earlier call, so that earlier request
        // gets no further attempt from here.
        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
        DPSdk.factory().requestDrama(
            arrayListOf(dramaId),
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(dataList: List<DPDrama?>?, info: Map<String?, Any?>?) {
                    // 解密得到的文本未被使用
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataList
                    // On success the counter and pending retries are cleared, so the next failure
                    // again gets the full retry budget.
                    dramaIdRetryCount = 0
                    requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                    // Only the first returned drama is used; a null or empty list gives
                    // callback(null).
                    callback(
                        dataList?.takeIf { it.isNotEmpty() }?.get(0)
                            ?.let { convert(it) }
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + code +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                    // The counter goes 0, 1, 2 across three scheduled retries; when the attempt
                    // after the third retry fails, the counter is 3, so the caller gets null after
                    // four attempts in all.
                    if (dramaIdRetryCount < 3) {
                        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                        requestDramaDramaIdRetryCountHandler.postDelayed({
                            requestDramaById(dramaId, callback = callback)
                            // The increment runs after the retried request is issued, inside the
                            // same delayed task on the main looper.
                            dramaIdRetryCount++
                        }, 200)
                    } else {
                        // Resetting before reporting failure lets a later call start again with a
                        // full retry budget.
                        requestDramaDramaIdRetryCountHandler.removeCallbacksAndMessages(null)
                        dramaIdRetryCount = 0
                        callback(null)
                    }
                }
            })
    }

    /**
     * Each call loads one page and then either finishes or recurses for page + 1, so pages are
     * fetched strictly one after another.
     */
    private fun requestAllDrama(
        page: Int,
        allDramas: MutableList<DramaInfo>,
        callback: (List<DramaInfo>) -> Unit,
    ) {
        // Int.MAX_VALUE asks for as much as the SDK will give per page; the page counter still
        // moves on until a page is empty.
        requestAllDramaPaged(page, Int.MAX_VALUE, fun(pageDramas) {
            // A failed page also yields an empty list, so an error ends the walk and returns what
            // was gathered so far; for example, 10 dramas on page 1, 5 on page 2 and an empty page
            // 3 give 15.
            if (pageDramas.isEmpty()) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + allDramas
                callback(allDramas)
            } else {
                allDramas.addAll(pageDramas)
                requestAllDrama(page + 1, allDramas, callback)
            }
        })
    }

    /**
     * Runs retry tasks on the main thread; lazy so the Handler is only built on first use.
     */
    private val requestDramaDramaIdRetryCountHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 加载指定页数的剧目:
     * @param page 页数，从 1 开始
     * @param pageSize 每页的大小
     * @param callback 剧目列表结果回调，请求失败时为空列表
     */
    fun requestAllDramaPaged(
        page: Int,
        pageSize: Int,
        callback: (List<DramaInfo>) -> Unit
    ) {
        // There is no retry here; any error ends up as an empty list for the caller.
        DPSdk.factory().requestAllDrama(
            page,
            pageSize,
            true,
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(dataList: List<DPDrama?>?, info: Map<String?, Any?>?) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataList
                    // Null entries are dropped by mapNotNull, so the result may hold fewer dramas
                    // than the SDK returned.
                    callback(
                        dataList?.mapNotNull {
                            convert(it)
                        } ?: arrayListOf()
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + code +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                    callback(arrayListOf())
                }
            })
    }

    /**
     * A separate handler and counter keep the id-list retries apart from the single-id ones.
     */
    private val requestDramaDramaIdsRetryCountHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    private var dramaIdsRetryCount = 0

    /**
     * Uses the same retry scheme as requestDramaById, but a lasting failure gives an empty list
     * instead of null.
     */
    fun requestDramaByIds(
        dramaId: List<Long>,
        callback: (List<DramaInfo>) -> Unit,
    ) {
        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
        DPSdk.factory().requestDrama(
            dramaId,
            object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(dataList: List<DPDrama?>?, info: Map<String?, Any?>?) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataList
                    dramaIdsRetryCount = 0
                    requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                    callback(
                        dataList?.mapNotNull {
                            convert(it)
                        } ?: arrayListOf()
                    )
                }

                override fun onError(code: Int, msg: String?) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + code +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                    if (dramaIdsRetryCount < 3) {
                        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                        requestDramaDramaIdsRetryCountHandler.postDelayed({
                            requestDramaByIds(dramaId, callback = callback)
                            dramaIdsRetryCount++
                        }, 200)
                    } else {
                        dramaIdsRetryCount = 0
                        requestDramaDramaIdsRetryCountHandler.removeCallbacksAndMessages(null)
                        callback(arrayListOf())
                    }
                }
            })
    }

    /**
     * dramaInfo must come from convert: if dramaExtra is not a DPDrama the cast throws. Playback
     * starts at dramaInfo.current.
     */
    fun createDramaDetailWidget(
        dramaInfo: DramaInfo,
        bottomOffset: Int,
        topMargin: Int,
        viewContainer: View.OnClickListener?,
        callback: DramaDetailCallback,
    ): DpWidgetDetail {
        val dpDrama: DPDrama = dramaInfo.dramaExtra as DPDrama
        // Infinite scroll is off and the more button is hidden. The left-top tips are hidden when
        // viewContainer is null; otherwise viewContainer is handed to the SDK.
        return DPSdk.factory().createDramaDetail(
            DPWidgetDramaDetailParams.obtain()
                .id(dpDrama.id)
                .index(dramaInfo.current)
                .detailConfig(
                    DPDramaDetailConfig.obtain(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        .bottomOffset(bottomOffset)
                        .infiniteScrollEnabled(false)
                        .scriptTipsTopMargin(topMargin)
                        .hideLeftTopTips(viewContainer == null, viewContainer)
                        .hideMore(true)
                        .listener(object : IDPDramaDetailConfigListener {
                            /**
                             * 当点击追剧时回调
                             */
                            override fun onTrack(dramaId: Long, status: Int) {
                            }

                            /**
                             * 当点击分享时回调
                             */
                            override fun onShare(dramaId: Long) {
                            }

                            /**
                             * 当点击更多时回调
                             */
                            override fun onMore(dramaId: Long, dramaIndex: Int, videoData: JSONObject?) {
                            }

                            override fun onPageChangeStart(dramaId: Long, dramaName: String?, fromIndex: Int) {
                            }

                            // Only the change to a new page is passed on, giving the caller the
                            // drama id and the index now shown; the other listener events are
                            // ignored.
                            override fun onPageChanged(dramaId: Long, dramaName: String?, toIndex: Int) {
                                callback(dramaId, toIndex)
                            }

                            override fun onPageChangeEnd(dramaId: Long, dramaName: String?, toIndex: Int) {
                            }

                        })
                )
        )
            .run {
                // Wraps the SDK widget so callers work only with DpWidgetDetail.
                DramaDetailWidget(this)
            }

    }
}
