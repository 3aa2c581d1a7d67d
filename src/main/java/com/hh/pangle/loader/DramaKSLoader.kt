/*
 * Wraps the KsAdSDK tube API for short dramas: building tube pages, opening content pages for a
 * chosen drama, and requesting drama lists by page or by ID. The converter companion maps SDK data
 * to DramaDetail2 for list entries and to DramaDetail for the item being played. Listeners given
 * to the content-page methods are stored in fields, and the SDK-facing listener objects read those
 * fields when an event fires. So the most recent call's listeners receive events from every page
 * still registered, and clearListeners silences all of them. createChannelContentPage reuses the
 * scene and tubeParam that only createTubePage sets, while list requests share the page cached by
 * obtainTubePage.
 */
package com.hh.pangle.loader

import android.content.Context

import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeParam

import unnamed.DramaDetail
import unnamed.DramaDetail2
import unnamed.RequestUtils
import unnamed.StringDecryptor

/**
 * 快手短剧加载器
 * 使用KsScene + KSTubeParam + KsTubePage
 */
class DramaKSLoader {

    private var interactListener: GZKsContentPage.InteractListener? = null



    /**
     * Read at event time by every PageListener this loader registered; replaced by each
     * content-page call and nulled by clearListeners.
     */
    private var contentPageListener: GZKsContentPage.ContentPageListener? = null
    /**
     * Same lifecycle as contentPageListener, but read by the registered VideoListener objects.
     */
    private var videoListener: GZKsContentPage.VideoListener? = null
    /**
     * Set only on the first createTubePage call, so later freeEpisodeCount and unlockEpisodeCount
     * arguments have no effect; createChannelContentPage reads it as is.
     */
    private var tubeParam: KSTubeParam? = null
    /**
     * Built from the first sceneId passed to createTubePage and kept; it is separate from the
     * scene that obtainTubePage builds.
     */
    private var scene: KsScene? = null

    // 数据转换器
    companion object converter {
        /**
         * Returns null when the item or its tubeData is null, and every page and video callback
         * forwards that result, so listeners must accept null. Otherwise it copies the item's id,
         * position and duration, and moves the tube fields into a DramaSourceBuilder.
         */
        fun toDramaDetail(contentItem: KsContentPage.ContentItem?): DramaDetail? {
            if (contentItem == null || contentItem.tubeData == null) {
                return null
            }

            val data = DramaDetail()
            data.id = contentItem.id
            data.position = contentItem.position
            data.videoDuration = contentItem.videoDuration

            // 创建DramaSourceBuilder对象来存储KS特有的属性
            val builder = DramaDetail.DramaSourceBuilder()
            builder.authorId = contentItem.tubeData.authorId
            builder.authorName = contentItem.tubeData.authorName
            builder.coverUrl = contentItem.tubeData.coverUrl
            builder.totalEpisodeCount = contentItem.tubeData.totalEpisodeCount
            builder.playCount = contentItem.tubeData.playCount
            builder.tubeId = contentItem.tubeData.tubeId
            builder.tubeName = contentItem.tubeData.tubeName
            builder.isFinished = contentItem.tubeData.isFinished
            builder.isLocked = contentItem.tubeData.isLocked
            builder.episodeNumber = contentItem.tubeData.episodeNumber
            builder.freeEpisodeCount = contentItem.tubeData.freeEpisodeCount
            builder.unlockEpisodeCount = contentItem.tubeData.unlockEpisodeCount

            data.sourceBuilder = builder
            // The original SDK item is kept alongside the copied fields.
            data.contentItem = contentItem

            return data
        }

        /**
         * Returns null only for null input; each field is copied directly from the channel data.
         */
        fun toDramaItem(tubeChannelData: KSTubeChannelData?): DramaDetail2? {
            if (tubeChannelData == null) {
                return null
            }

            val item = DramaDetail2()
            item.tubeId = tubeChannelData.tubeId
            item.tubeName = tubeChannelData.tubeName
            item.coverUrl = tubeChannelData.coverUrl
            item.authorName = tubeChannelData.authorName
            item.authorId = tubeChannelData.authorId
            item.totalEpisodeCount = tubeChannelData.totalEpisodeCount
            item.finished = tubeChannelData.isFinished
            item.freeEpisodeCount = tubeChannelData.freeEpisodeCount
            item.unlockEpisodeCount = tubeChannelData.unlockEpisodeCount
            item.playCount = tubeChannelData.playCount
            // Both content-page methods cast extraParams back to KSTubeChannelData, so items
            // passed to them must carry this type here or be null.
            item.extraParams = tubeChannelData

            return item
        }
    }

    /**
     * Filled only by obtainTubePage and never reset here; it is unrelated to the scene and
     * tubeParam fields.
     */
    private var tubePage: KsTubePage? = null

    /**
     * 获取或创建TubePage，创建后缓存复用
     */
    private fun obtainTubePage(context: Context, sceneId: Long): KsTubePage? {
        // The context and sceneId matter only while the cache is empty, so a later call with
        // another sceneId gets the first page. If loadTubePage returned null, the next call tries
        // again.
        if (tubePage == null) {
            // 创建KsScene
            val scene = KsScene.Builder(sceneId).build()

            // 加载TubePage
            tubePage = KsAdSDK.getLoadManager().loadTubePage(scene, KSTubeParam.obtain()
                .setFreeEpisodeCount(0) // 免费集数
                .setUnlockEpisodeCount(0) // 解锁集数
                .setShowTitleBar(false) // 隐藏标题栏
                .setUserId(RequestUtils.getUserId(context)) // 用户ID
                .setUserName("") // 用户名
                .setDisableUnLockTipDialog(true) // 禁用解锁提示
                .setDisableAutoOpenPlayPage(true) // 禁用自动打开播放页
            )
        }
        return tubePage
    }

    /**
     * 创建Tube页面
     */
    fun createTubePage(
        context: Context?,
        sceneId: Long,
        freeEpisodeCount: Int,
        unlockEpisodeCount: Int,
        tubeListener: GZKsContentPage.TubeListener
    ): GZKsContentPage.ContentPage {
        // 首次调用时保存参数
        if (tubeParam == null) {
            // The context is used only here, to read the user ID; a null context is passed to
            // RequestUtils.getUserId as is.
            tubeParam = KSTubeParam.obtain()
                .setFreeEpisodeCount(freeEpisodeCount)
                .setUnlockEpisodeCount(unlockEpisodeCount)
                .setShowTitleBar(false) // 不显示标题栏
                .setUserId(RequestUtils.getUserId(context)) // 用户ID
                .setUserName("") // 用户名
                .setDisableUnLockTipDialog(true) // 禁用解锁提示
                .setDisableAutoOpenPlayPage(true) // 禁用自动打开播放页
        }

        if (scene == null) {
            scene = KsScene.Builder(sceneId).build()
        }

        // A new KsTubePage is loaded on every call, unlike the cached one. Its interact events go
        // to a TubeInteractListener holding tubeListener and this loader.
        val tubePage = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)
        if (tubePage != null) {
            // 注册TubeInteractListener到KsTubePage
            // 使用提供的tubeListener参数
            tubePage.setPageInteractListener(
                TubeInteractListener(
                    tubeListener,
                    this
                )
            )
        }

        // A holder is returned even when tubePage is null.
        return com.hh.pangle.loader.TubePageHolder(tubePage)
    }

    /**
     * 创建内容页面 - 为指定剧集创建ContentPage
     */
    fun createContentPage(
        context: Context,
        sceneId: Long,
        dramaItem: DramaDetail2?,
        contentPageListener: GZKsContentPage.ContentPageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPage {
        // 使用KsTubePage来加载频道内容页面
        val tubePage = this.obtainTubePage(context, sceneId)
        // 保存监听器，回调时读取当前保存的监听器
        this.contentPageListener = contentPageListener
        // The listeners are stored before loading, overwriting earlier values, so pages opened by
        // earlier calls now forward to these listeners.
        this.videoListener = videoListener
        this.interactListener = interactListener

        // 创建KsContentPage，不传递interactListener
        val ksContentPage = tubePage?.loadTubeContentPage(
            if (dramaItem != null) dramaItem.extraParams as KSTubeChannelData? else null
        )

        // 注册KsContentPage的监听器
        if (ksContentPage != null) {
            // Each forwarding object reads the loader's fields rather than this call's parameters,
            // so a later call or clearListeners redirects or silences it.
            ksContentPage.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(contentItem: KsContentPage.ContentItem?) {
                    // The SDK item is converted first; an item without tubeData reaches
                    // onPageEnter as null.
                    this@DramaKSLoader.contentPageListener?.onPageEnter(converter.toDramaDetail(contentItem))
                }

                override fun onPageLeave(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.contentPageListener?.onPageLeave(converter.toDramaDetail(contentItem))
                }

                override fun onPagePause(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.contentPageListener?.onPagePause(converter.toDramaDetail(contentItem))
                }

                override fun onPageResume(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.contentPageListener?.onPageResume(converter.toDramaDetail(contentItem))
                }
            })

            ksContentPage.setVideoListener(object : KsContentPage.VideoListener {
                override fun onVideoPlayCompleted(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.videoListener?.onVideoPlayCompleted(converter.toDramaDetail(contentItem))
                }

                override fun onVideoPlayError(
                    contentItem: KsContentPage.ContentItem?,
                    what: Int,
                    extra: Int
                ) {
                    // what and extra are passed through unchanged, with only the item converted.
                    this@DramaKSLoader.videoListener?.onVideoPlayError(
                        converter.toDramaDetail(contentItem),
                        what,
                        extra
                    )
                }

                override fun onVideoPlayPaused(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.videoListener?.onVideoPlayPaused(converter.toDramaDetail(contentItem))
                }

                override fun onVideoPlayResume(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.videoListener?.onVideoPlayResume(converter.toDramaDetail(contentItem))
                }

                override fun onVideoPlayStart(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.videoListener?.onVideoPlayStart(converter.toDramaDetail(contentItem))
                }
            })
        }

        // ContentPageHolder wraps ksContentPage even when it is null, for example when no tube
        // page could be obtained.
        return ContentPageHolder(ksContentPage)
    }


    /**
     * 创建频道内容页面，使用createTubePage保存的scene和tubeParam
     */
    fun createChannelContentPage(
        dramaItem: DramaDetail2?,
        contentPageListener: GZKsContentPage.ContentPageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.ContentPage {
        // 保存监听器，回调时读取当前保存的监听器
        this.contentPageListener = contentPageListener
        // As in createContentPage, these fields now receive events from every page this loader has
        // registered.
        this.videoListener = videoListener
        this.interactListener = interactListener

        // Uses the scene and tubeParam saved by createTubePage; before that call both are null. A
        // new KsTubePage is loaded each time, and no interact listener is set on it.
        val contentPage = KsAdSDK.getLoadManager().loadTubePage(scene, tubeParam)
        // 创建KsContentPage，不传递interactListener
        val ksContentPage = contentPage?.loadTubeContentPage(
            if (dramaItem != null) dramaItem.extraParams as KSTubeChannelData? else null
        )

        // 注册KsContentPage的监听器
        if (ksContentPage != null) {
            // Same forwarding as in createContentPage, through the shared listener fields.
            ksContentPage.setPageListener(object : KsContentPage.PageListener {
                override fun onPageEnter(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.contentPageListener?.onPageEnter(converter.toDramaDetail(contentItem))
                }

                override fun onPageLeave(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.contentPageListener?.onPageLeave(converter.toDramaDetail(contentItem))
                }

                override fun onPagePause(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.contentPageListener?.onPagePause(converter.toDramaDetail(contentItem))
                }

                override fun onPageResume(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.contentPageListener?.onPageResume(converter.toDramaDetail(contentItem))
                }
            })

            ksContentPage.setVideoListener(object : KsContentPage.VideoListener {
                override fun onVideoPlayCompleted(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.videoListener?.onVideoPlayCompleted(converter.toDramaDetail(contentItem))
                }

                override fun onVideoPlayError(
                    contentItem: KsContentPage.ContentItem?,
                    what: Int,
                    extra: Int
                ) {
                    this@DramaKSLoader.videoListener?.onVideoPlayError(
                        converter.toDramaDetail(contentItem), what, extra
                    )
                }

                override fun onVideoPlayPaused(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.videoListener?.onVideoPlayPaused(converter.toDramaDetail(contentItem))
                }

                override fun onVideoPlayResume(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.videoListener?.onVideoPlayResume(converter.toDramaDetail(contentItem))
                }

                override fun onVideoPlayStart(contentItem: KsContentPage.ContentItem?) {
                    this@DramaKSLoader.videoListener?.onVideoPlayStart(converter.toDramaDetail(contentItem))
                }
            })
        }

        // It returns ChannelContentPageHolder rather than ContentPageHolder, wrapping a possibly
        // null page.
        return com.hh.pangle.loader.ChannelContentPageHolder(ksContentPage)
    }



    /**
     * 请求单个剧集，无结果时回调null
     */
    fun loadDrama(
        context: Context,
        sceneId: Long,
        dramaId: Long,
        callback: ((DramaDetail2?) -> Unit)?
    ) {
        // A single ID goes through the batch request, and only the first returned item is used.
        val tubeIds: MutableList<Long> = ArrayList<Long>()
        tubeIds.add(dramaId)
        this.requestDramasByIds(context, sceneId, tubeIds) { dramaList ->
            if (dramaList.isNotEmpty()) {
                callback?.invoke(dramaList[0])
            } else {
                // An empty list is also what ChannelListCallback delivers on error, so a failure
                // and a missing drama both give null. If the SDK returns a null tubeList, the
                // callback is not called.
                callback?.invoke(null)
            }
        }
    }

    /**
     * 恢复Player播放
     */
    fun resumePlayer() {
        // Acts on the SDK's current player, not on a particular page held by this loader.
        KsAdSDK.resumeCurrentPlayer()
    }

    /**
     * 清除所有监听器
     */
    fun clearListeners() {
        // Registered SDK listeners stay attached but forward nothing until a content-page call
        // sets new listeners.
        contentPageListener = null
        videoListener = null
        interactListener = null
    }

    /**
     * 暂停Player播放
     */
    fun pausePlayer() {
        // Like resumePlayer, this targets the SDK's current player.
        KsAdSDK.pauseCurrentPlayer()
    }



    /**
     * 按剧集ID批量请求剧集
     */
    fun requestDramasByIds(
        context: Context,
        sceneId: Long,
        tubeIds: MutableList<Long>,
        callback: ((List<DramaDetail2>) -> Unit)?
    ) {
        val tubePage = this.obtainTubePage(context, sceneId)
        // When no tube page can be obtained, nothing is requested and the callback is never
        // invoked.
        tubePage?.requestTube(tubeIds, ChannelListCallback(callback))
    }


    /**
     * 分页请求所有剧集，直到返回空页为止
     */
    private fun requestAllPages(
        context: Context,
        sceneId: Long,
        page: Int,
        allDramas: MutableList<DramaDetail2>,
        callback: ((List<DramaDetail2>) -> Unit)?
    ) {
        // Every page is requested with 30 items.
        val PAGE_SIZE = 30


        // Each page is requested only after the previous one answers, and paging stops at the
        // first empty list. TubeListCallback also gives an empty list on error or a null tubeList,
        // so these cases end paging too and deliver what was collected. For example, pages 1 and 2
        // returning 30 and 12 items, then an empty page 3, deliver 42 items after three requests.
        this.requestDramaPage(context, sceneId, page, PAGE_SIZE) { dramaList ->
            if (dramaList.isEmpty()) {
                val s2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val s1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + allDramas
                // allDramas is the one list passed through every recursion step, so the callback
                // receives the accumulated mutable list itself.
                callback?.invoke(allDramas)
            } else {
                allDramas.addAll(dramaList)
                // The recursion has no page limit; it ends only when a page comes back empty.
                requestAllPages(context, sceneId, page + 1, allDramas, callback)
            }
        }
    }

    /**
     * 请求所有剧集数据 - 从第一页请求所有
     */
    fun loadAllDramas(
        context: Context,
        sceneId: Long,
        callback: ((List<DramaDetail2>) -> Unit)?
    ) {
        // Paging starts at page 1 with a fresh list, so separate loadAllDramas calls do not share
        // results.
        requestAllPages(
            context,
            sceneId,
            1,
            ArrayList<DramaDetail2>(),
            callback
        )
    }

    /**
     * 请求剧集列表
     */
    fun requestDramaPage(
        context: Context,
        sceneId: Long,
        page: Int,
        pageSize: Int,
        callback: ((List<DramaDetail2>) -> Unit)?
    ) {
        // This uses the same cached page as requestDramasByIds, so the first sceneId passed to
        // either method decides the page.
        val tubePage = this.obtainTubePage(context, sceneId)

        // 使用KsTubePage的requestTube方法获取短剧列表
        if (tubePage != null) {
            // If tubePage is null, the callback is never invoked, and loadAllDramas then never
            // completes.
            tubePage.requestTube(page, pageSize, TubeListCallback(callback))
        }
    }
}
