/*
 * Exposes the Pangle content SDK through the news, Draw video, Kuaishou (Ks) page and drama
 * service interfaces, and is registered under an ARouter path. Almost every method hands its
 * arguments to the shared PangleContentADHelper.instance and wraps the helper's result callback so
 * it feeds the caller's Callback2 or TwoArgCallback listener. Setup happens in initContent rather
 * than init, and only when AdSwitchManager reports content enabled; nothing here checks that it
 * ran before the load methods. The two news loaders first turn a ContentEntity into a
 * ContentConfig and send a tracking event, then ask the helper for a fragment.
 * Personal-recommendation reads and writes go straight to DPUpdate.
 */
package com.hh.pangle.provider

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.dp.DPUpdate
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.hh.pangle.center.PangleContentADHelper
import com.talratra.guang.content.base.model.ContentConfig

import unnamed.AdSwitchManager
import unnamed.AppConstants2
import unnamed.AppHelper
import unnamed.Callback2
import unnamed.ContentEntity
import unnamed.DebugFlags
import unnamed.DetailSettings
import unnamed.DpWidgetDetail
import unnamed.DramaDetail2
import unnamed.DramaInfo
import unnamed.DrawSetting
import unnamed.EventTracker3
import unnamed.LoaderManager
import unnamed.LoaderOptions
import unnamed.RecyclerSpaceHelper
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

/**
 * 穿山甲内容SDK服务：资讯、Draw视频与短剧相关接口
 */
@Route(path = "/thridAd/provider/thridAdSdk")
class ThirdGGSdkService : IThirdGGSdkService, IThirdGGSdkService.NewsService, IThirdGGSdkService.DrawService, IThirdGGSdkService.DramaKSService, IThirdGGSdkService.DramaService {


    companion object {
        /**
         * Channel id passed to the proxy's onChannelInit when registerChannel runs.
         */
        private const val adChannelId = 1000006
    }

    /**
     * Left empty; content SDK and loader setup happen in initContent instead.
     */
    override fun init(context: Context?) {

    }

    override fun registerChannel() {
        // The proxy is fetched twice: once as the call target and once to supply the config
        // service as the first argument.
        ComponentManager.getProxyInstance().onChannelInit(ComponentManager.getProxyInstance().getConfigService(), adChannelId)
    }


    /**
     * Copies position id, position name, channel ids and session id from the entity, so a null
     * entity leaves all of them null; prdId is set from AppConstants2.AUTH_TOKEN in every case.
     */
    private fun buildContentConfig(contentEntity: ContentEntity?): ContentConfig {
        val contentConfig = ContentConfig()
        contentConfig.contentPosId = contentEntity?.contentPosId
        contentConfig.contentPosName = contentEntity?.contentPosName
        contentConfig.prdId = AppConstants2.AUTH_TOKEN
        contentConfig.channelIds = contentEntity?.channelIds
        contentConfig.setSessionId(contentEntity?.sessionId)
        return contentConfig
    }

    override fun loadNewsTabs(
        activity: Context?,
        contentEntity: ContentEntity?,
        resultListener: Callback2<Fragment, Unit?>?
    ) {
        // A null activity or listener returns silently, so the caller never receives a fragment.
        if (activity == null || resultListener == null) return
        // Replaces the caller's own entity channel list with an empty one, so the config built
        // next carries no channels. A null entity is skipped and its channels end up null.
        contentEntity?.apply {
            channelIds = mutableListOf()
        }
        // Must run after the channel reset above so the config reads the replaced list.
        val contentConfig = buildContentConfig(contentEntity)
        // 上报埋点
        EventTracker3
            .create(StringDecryptor.decrypt(ByteArray(0), ByteArray(0)))
            .withContentConfig(contentConfig)
            .track()
        // The lambda forwards the built fragment unchanged to the caller's listener.
        var contentHelper = PangleContentADHelper.instance
        contentHelper.buildNewsTabsWidget(activity, contentConfig) { resultListener(it) }

    }

    override fun initContent(activity: Context?) {
        // Both the content switch and a non-null activity are required; otherwise neither the
        // helper nor LoaderManager is initialised. LoaderManager receives the application, not the
        // passed context, with its debug flag taken from DebugFlags.
        if(AdSwitchManager.getInstance().isContentEnabled() && activity != null) {
            PangleContentADHelper.instance.initPangleContent(activity)
            var options = LoaderOptions.builder().debug(DebugFlags.isDebug()).build()
            LoaderManager.init(AppHelper.getApplication(), options)
        }
    }

    override fun loadNewsOneTab(
        activity: Context?,
        newsId: String?,
        contentEntity: ContentEntity?,
        resultListener: Callback2<Fragment, Unit?>?
    ) {
        // Unlike loadNewsTabs, a null newsId also aborts without a callback.
        if (activity == null || resultListener == null || newsId == null) return
        // For newsId "abc" the entity's channels become ["abc"], so the config and the single-tab
        // widget share that one channel.
        contentEntity?.apply {
            channelIds = mutableListOf(newsId)
        }
        val contentConfig = buildContentConfig(contentEntity)
        // 上报埋点
        EventTracker3
            .create(StringDecryptor.decrypt(ByteArray(0), ByteArray(0)))
            .withContentConfig(contentConfig)
            .track()
        PangleContentADHelper.instance.buildNewsOneTabWidget(activity, newsId, contentConfig) { resultListener(it) }
    }


    /**
     * Writes the flag straight to DPUpdate; getPersonRec reads it back from the same place.
     */
    override fun setPersonalRec(personalRec: Boolean) {
        DPUpdate.setPersonalRec(personalRec)
    }

    override fun getPersonRec(): Boolean {
        return DPUpdate.getPersonRec()
    }

    override fun loadDrawFragment(
        activity: Context?,
        preLoad: Boolean,
        scene: Int,
        setting: DrawSetting,
        resultListener: TwoArgCallback<in Fragment, in DrawSetting.DrawController, Unit?>?
    ) {
        // Same silent return as the news loaders when the context or listener is null.
        if (activity == null || resultListener == null) return
        // Adapts the helper's two-argument callback to the caller's TwoArgCallback, passing the
        // fragment and its DrawController through.
        PangleContentADHelper.instance.buildDrawWidget(activity, preLoad, scene, setting) { fragment, controller -> resultListener(fragment, controller) }
    }

    override fun loadDrama(
        activity: Context,
        id: Long,
        resultListener: Callback2<DramaInfo?, Unit?>
    ) {
        // Parameters are non-null, so there is no guard; the helper's DramaInfo, possibly null,
        // goes straight to the listener.
        PangleContentADHelper.instance.requestDrama(activity, id) { resultListener(it) }
    }

    override fun clearKs() {
        PangleContentADHelper.instance.clearKsData()
    }

    /**
     * Does nothing for any id.
     */
    override fun prepareDrama(context: Context?, id: Long) {

    }


    override fun loadAllDramaPage(
        context: Context,
        page: Int,
        pageCount: Int,
        listener: Callback2<MutableList<out DramaInfo>?, Unit?>
    ) {
        // The result is copied into a new MutableList to match the listener type; a null result
        // stays null.
        PangleContentADHelper.instance.requestAllDrama(context, page, pageCount) { listener(it?.toMutableList()) }
    }

    override fun loadAllDrama(
        context: Context,
        listener: Callback2<MutableList<out DramaInfo>?, Unit?>
    ) {
        // Same as the paged overload but without page arguments.
        PangleContentADHelper.instance.requestAllDrama(context) { listener(it?.toMutableList()) }
    }

    override fun obtainKsPage(
        context: Context?,
        offset: Long,
        page: Int,
        pageCount: Int,
        listener: GZKsContentPage.LoadListener
    ): GZKsContentPage.Page {
        // Returns the helper's page object directly; the listener is passed on for the helper to
        // call.
        return PangleContentADHelper.instance.createKsPage(context, offset, page, pageCount, listener)
    }

    override fun obtainKsDramaPage(
        drama: DramaDetail2?,
        pageListener: GZKsContentPage.PageListener?,
        videoListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.Page {
        // Builds a Ks page from the drama and listeners alone, without any Context.
        return PangleContentADHelper.instance.createKsPageWithoutContext(drama, pageListener, videoListener, interactListener)
    }

    override fun resetKsPage() {
        // resetKsPage and releaseKsLoader are separate helper calls: reset versus release of the
        // Ks loader.
        PangleContentADHelper.instance.resetKsLoader()
    }

    override fun releaseKs() {
        PangleContentADHelper.instance.releaseKsLoader()
    }

    override fun loadKsDrama(
        context: Context,
        id: Long,
        resultListener: Callback2<MutableList<DramaDetail2>?, Unit?>?
    ) {
        // When the listener is null the helper is still asked, but its result is dropped.
        PangleContentADHelper.instance.requestKsDrama(context, id) { resultListener?.invoke(it?.toMutableList()) }
    }

    override fun loadDramasByIds(
        context: Context,
        ids: MutableList<Long>,
        resultListener: Callback2<MutableList<out DramaInfo>?, Unit?>
    ) {
        // The result is treated as non-null here, so toMutableList is called without a safe call.
        PangleContentADHelper.instance.requestDrama(context, ids) { resultListener(it.toMutableList()) }
    }

    override fun loadDramaDetail(
        context: Context, dramaInfo: DramaInfo, position: Int, blurRadius: Int,
        closeCallback: View.OnClickListener?, detailSettings: DetailSettings,
        resultListener: Callback2<DpWidgetDetail?, Unit?>
    ) {
        PangleContentADHelper.instance.createDramaDetail(
            context, dramaInfo, position, blurRadius,
            closeCallback, detailSettings
        ) { resultListener(it) }
    }

    override fun loadDramaPage(
        context: Context,
        where: Long,
        id: Int,
        count: Int,
        resultListener: Callback2<MutableList<DramaDetail2>?, Unit?>
    ) {
        // As in loadDramasByIds, the helper's list is copied without a null check.
        PangleContentADHelper.instance.requestDramaPage(context, where, id, count) { resultListener(it.toMutableList()) }
    }

    override fun loadKsDramas(
        context: Context,
        where: Long,
        count: MutableList<Long>,
        resultListener: Callback2<MutableList<DramaDetail2>?, Unit?>?
    ) {
        // Despite its name, count is the list of Long values handed to requestKsDramas.
        PangleContentADHelper.instance.requestKsDramas(context, where, count) { resultListener?.invoke(it?.toMutableList()) }
    }

    override fun attachRecyclerSpace(
        fragment: Fragment,
        drawContent: Boolean,
        columnCount: Int
    ) {

        // Creates the helper for the fragment and attaches it right away; nothing is kept for
        // later detachment.
        RecyclerSpaceHelper.create(fragment, drawContent, columnCount)
            .onAttach()
    }

    override fun getProviderName(): String {
        // The name is computed by StringDecryptor on each call; getProviderTag makes the identical
        // call.
        return StringDecryptor.decrypt(ByteArray(0), ByteArray(0))
    }

    override fun getProviderTag(): String {
        return StringDecryptor.decrypt(ByteArray(0), ByteArray(0))

    }

    /**
     * 剧集列表
     */
    override fun loadDramaList(
        activity: Context,
        startIndex: Long,
        count: Long,
        resultListener: Callback2<DramaDetail2?, Unit?>?
    ) {
        // Each DramaDetail2 the helper delivers is forwarded as is; a null listener makes the
        // request fire-and-forget.
        PangleContentADHelper.instance.requestDramaList(activity, startIndex, count) { resultListener?.invoke(it) }
    }

    override fun getSdkVersion(): Int {
        // A fixed literal, not read from the SDK at runtime.
        return 3010001
    }

}
