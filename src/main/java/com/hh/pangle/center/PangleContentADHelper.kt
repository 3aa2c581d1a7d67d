/*
 * Gives one shared entry point that starts DPSdk on demand and then serves drama requests,
 * draw-video widgets, drama detail widgets and news fragments through it. Each SDK-backed call
 * goes through initThenRun. It runs the work at once when sdkReady is set; otherwise it starts or
 * defers initialization and reposts the same call on BackgroundExecutor every 200 ms until the SDK
 * reports ready. sdkReady, initializing and firstInit are shared by all callers through the one
 * lazily created instance. The KS drama and page methods skip this gate and delegate straight to
 * DramaKSLoader.
 */
package com.hh.pangle.center

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.hh.pangle.loader.DramaKSLoader
import com.hh.pangle.loader.DramaLoader
import com.talratra.guang.content.base.model.ContentConfig
import com.talratra.guang.content.base.model.ContentConfigPlatform
import kotlin.LazyThreadSafetyMode
import unnamed.ActivityDurationTracker
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.ConfigSwitch
import unnamed.DebugFlags
import unnamed.DpDramaListener
import unnamed.DpWidgetDetail
import unnamed.DramaDetail2
import unnamed.DramaInfo
import unnamed.DrawSetting
import unnamed.DrawWidgetFactory
import unnamed.NewsFeedFactory
import unnamed.QuizDrawWidgetHandler
import unnamed.StringDecryptor

class PangleContentADHelper private constructor() {

    companion object {
        /**
         * Created on first access to instance, and SYNCHRONIZED makes concurrent first accesses
         * receive the same object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PangleContentADHelper() }

        val instance: PangleContentADHelper
            get() = instanceLazy.value
    }

    /**
     * Written only by the DPSdk.start callback. Once it is true, initThenRun runs work without
     * calling into initialization again.
     */
    private var sdkReady = false
    /**
     * Stops init attempts from overlapping. It is cleared in the start callback or in the catch
     * block.
     */
    private var initializing = false
    private val normalLoader = NewsFeedFactory()
    private val drawWidgetFactory = DrawWidgetFactory()
    private val dramaLoader = DramaLoader()
    private val dramaKsLoader = DramaKSLoader()
    /**
     * Makes the activity lifecycle tracker register only on the first init attempt that reaches
     * start, whether or not that start later succeeds.
     */
    private var firstInit = true

    private fun initDpSdk(context: Context, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        // A request that arrives while a start is pending fails at once, and the caller's failure
        // lambda then retries 200 ms later.
        if (initializing) {
            onFailure?.invoke()
            return
        }
        try {
            initializing = true
            val builder = DPSdkConfig.Builder()
                .debug(DebugFlags.isDebug())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Picks the app id from two encoded values. With the switch on, the config provider's
            // feature flag chooses between them; with the switch off, the same value as the
            // feature-on branch is used.
            val appId = if (ConfigSwitch.getInstance().isSwitchOn()) {
                if (ComponentManager.instance.getConfigProvider().isFeatureOn(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                    StringDecryptor.decrypt(byteArrayOf(85, 70, 109, 74, 92, 93, 104, 69, 93, 68, 69, 95, 92, 94, 103, 6, 25, 92, 75, 95, 95), byteArrayOf())
                } else {
                    StringDecryptor.decrypt(byteArrayOf(85, 70, 109, 74, 92, 93, 104, 69, 93, 68, 69, 95, 92, 94, 22, 92, 68, 89, 86), byteArrayOf())
                }
            } else  {
                StringDecryptor.decrypt(byteArrayOf(85, 70, 109, 74, 92, 93, 104, 69, 93, 68, 69, 95, 92, 94, 103, 6, 25, 92, 75, 95, 95), byteArrayOf())
            }

            StringDecryptor.decrypt(byteArrayOf(-44, -83, -120, -34, -92, -87, 104, -47, -108, -100, -43, -114, -69, -33, -82, -113, 100, 114, 115), byteArrayOf())
            val initMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + appId
            DPSdk.init(context.applicationContext, appId, builder.build())
            // The callbacks run when start reports back, not when this method returns. A false
            // result leaves sdkReady false, so the next initThenRun call tries initDpSdk again.
            DPSdk.start { success, msg ->
                sdkReady = success
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                if (sdkReady) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    onSuccess?.invoke()
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    onFailure?.invoke()
                }
                // Reset only after the callbacks have run, so a retry posted by onFailure can
                // begin a fresh init attempt.
                initializing = false
            }
            // The flag is flipped right after start is requested, so a failed first start followed
            // by a retry does not register the tracker a second time.
            if (firstInit) {
                firstInit = false
                AppHelper.getApplication().registerActivityLifecycleCallbacks(ActivityDurationTracker())
            }
        } catch (e: Exception) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val errorMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + e.message
            // Any exception during config, init or start clears the guard, so the caller's retry
            // can attempt initialization again.
            initializing = false
            onFailure?.invoke()
        }
    }

    // SDK 已就绪则直接执行 onSuccess，否则先初始化，未就绪时执行 onFailure（通常为延迟重试）
    private fun initThenRun(context: Context, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Example: a drama request at 0 ms arrives while an init is pending, fails fast and
        // reposts itself. If start completes at 450 ms, the retries at 200 and 400 ms fail the
        // same way, and the one at 600 ms finds sdkReady and runs the work.
        if (sdkReady) {
            onSuccess.invoke()
            return
        }
        // When the init provider does not allow init yet, initialization is deferred through
        // initPangleContent. This call still fails, so its retry loop keeps polling until sdkReady
        // turns true.
        if (ComponentManager.instance.getInitProvider().canInit()) {
            initDpSdk(context, onSuccess, onFailure)
        } else {
            initPangleContent(context)
            onFailure.invoke()
        }
    }

    fun requestDrama(context: Context, dramaId: Long, callBack: (DramaInfo?) -> Unit) {
        // The failure lambda reposts this exact call with the same arguments, so retries have no
        // limit and continue until the SDK is ready.
        initThenRun(context, { dramaLoader.requestDramaById(dramaId, callBack) },
            { BackgroundExecutor.postDelayed({ requestDrama(context, dramaId, callBack) }, 200) })
    }

    fun requestDramaList(context: Context, id: Long, offset: Long, fa: ((DramaDetail2?) -> Unit)?) {
        // Goes straight to the KS loader, without waiting for DPSdk readiness.
        dramaKsLoader.loadDrama(context,  id, offset, fa)
    }

    fun requestDramaPage(context: Context, id: Long, offset: Int, count: Int, fa: ((List<DramaDetail2>) -> Unit)?) {
        dramaKsLoader.requestDramaPage(context, id, offset, count, fa)
    }

    fun requestDrama(context: Context, dramaIds: List<Long>, callBack: (List<DramaInfo>) -> Unit) {
        // Follows the same retry pattern as the single-id overload, and each retry carries the
        // whole id list.
        initThenRun(context, { dramaLoader.requestDramaByIds(dramaIds, callBack) },
            { BackgroundExecutor.postDelayed({ requestDrama(context, dramaIds, callBack) }, 200) })
    }

    fun requestAllDrama(context: Context, callBack: (List<DramaInfo>?) -> Unit) {
        initThenRun(context, { dramaLoader.requestAllDrama(callBack) },
            { BackgroundExecutor.postDelayed({ requestAllDrama(context, callBack) }, 200) })
    }

    fun requestAllDrama(context: Context, page: Int, count: Int, callBack: (List<DramaInfo>?) -> Unit) {
        // Passes page and count through to the paged loader unchanged on every retry.
        initThenRun(context, { dramaLoader.requestAllDramaPaged(page, count, callBack) },
            { BackgroundExecutor.postDelayed({ requestAllDrama(context, page, count, callBack) }, 200) })
    }

    fun requestKsDramas(context: Context, id: Long, episodeIds: List<Long>, fa: ((List<DramaDetail2>?) -> Unit)?) {
        // toMutableList creates a new list, so the loader never receives the caller's own list
        // object.
        dramaKsLoader.requestDramasByIds(context, id, episodeIds.toMutableList(),  fa)
    }

    fun requestKsDrama(context: Context, id: Long, fa: ((List<DramaDetail2>?) -> Unit)?) {
        dramaKsLoader.loadAllDramas(context,id,  fa)
    }

    fun buildDrawWidget(
        context: Context,
        enableRefresh: Boolean = true,
        progressBarStyle: Int,
        quizDrawWidgetHandler: QuizDrawWidgetHandler,
        callBack: (Fragment, DrawSetting.DrawController) -> Unit
    ) {
        initThenRun(context, {
            // The widget is built only after the SDK is ready. The delegate wraps this same
            // widget, so the caller drives its lifecycle through DrawController.
            val drawWidget = drawWidgetFactory.createWidget(enableRefresh, progressBarStyle, quizDrawWidgetHandler)
            val listener = DrawWidgetDelegate(drawWidget)
            val fragment = Fragment()
            // If the widget has no fragment, a blank Fragment is passed instead, so the callback
            // never receives null.
            callBack.invoke(drawWidget.fragment ?: fragment, listener)
        }, { BackgroundExecutor.postDelayed({ buildDrawWidget(context, enableRefresh, progressBarStyle, quizDrawWidgetHandler, callBack) }, 200) })
    }

    fun createDramaDetail(
        context: Context,
        gzdpDrama: DramaInfo,
        bottomOffset: Int,
        scriptTipsTopMargin: Int,
        closeOnClickListener: View.OnClickListener?,
        igzdpDramaListener: DpDramaListener,
        callBack: (DpWidgetDetail) -> Unit
    ) {
        initThenRun(
            context,
            {
                // Every display parameter is forwarded to the loader as-is, and the callback
                // receives the resulting widget only once the SDK is ready.
                val drama = dramaLoader.createDramaDetailWidget(
                    gzdpDrama,
                    bottomOffset,
                    scriptTipsTopMargin,
                    closeOnClickListener,
                    igzdpDramaListener
                )

                callBack.invoke(drama)
            },
            {
                BackgroundExecutor.postDelayed({
                    createDramaDetail(context, gzdpDrama, bottomOffset, scriptTipsTopMargin, closeOnClickListener, igzdpDramaListener, callBack)
                }, 200)
            }
        )
    }

    fun buildNewsTabsWidget(context: Context, contentConfig: ContentConfig, callBack: (Fragment) -> Unit) {
        // Mutates the caller's config before init. Afterwards the caller's object holds this
        // platform, type and style, and each retry writes the same values again.
        contentConfig.platform = ContentConfigPlatform.CSJ_INFO.platform
        contentConfig.type = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        contentConfig.style = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        initThenRun(context, { callBack.invoke(normalLoader.createNewsTabs2(contentConfig)) },
            { BackgroundExecutor.postDelayed({ buildNewsTabsWidget(context, contentConfig, callBack) }, 200) })
    }


    fun initPangleContent(context: Context) {
        // Init runs only once the provider allows it, and with no callbacks. Its outcome is
        // therefore seen only through sdkReady.
        ComponentManager.instance.getInitProvider().runWhenInitAllowed(context) {
            initDpSdk(context, null, null)
        }
    }

    fun buildNewsOneTabWidget(context: Context, channelCategory: String, contentConfig: ContentConfig, callBack: (Fragment) -> Unit) {
        contentConfig.platform = ContentConfigPlatform.CSJ_INFO.platform
        contentConfig.type = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        contentConfig.style = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Uses the same config overrides and retry loop as the tabs builder, but also passes the
        // channel category to the one-tab loader.
        initThenRun(context, { callBack.invoke(normalLoader.createNewsOneTab2(channelCategory, contentConfig)) },
            { BackgroundExecutor.postDelayed({ buildNewsOneTabWidget(context, channelCategory, contentConfig, callBack) }, 200) })
    }

    fun createKsPage(
        context: Context?,
        episodeId: Long,
        lockCount: Int,
        playerStyle: Int,
        callback: GZKsContentPage.PageCallback
    ): GZKsContentPage.PageHandle {
       // Returns the loader's page handle synchronously, with no readiness gate. The context may
       // be null here and is passed on as given.
       return dramaKsLoader.createTubePage(context, episodeId, lockCount, playerStyle, callback)
    }


    fun createKsPageWithListener(
        context: Context,
        episodeId: Long,
        config: DramaDetail2?,
        ksContentListener: GZKsContentPage.KsContentListener?,
        outLinkListener: GZKsContentPage.OutlinkListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHandle {
        return dramaKsLoader.createContentPage(context, episodeId, config, ksContentListener, outLinkListener, interactListener)
    }

    fun createKsPageWithoutContext(
        config: DramaDetail2?,
        ksContentListener: GZKsContentPage.KsContentListener?,
        outLinkListener: GZKsContentPage.VideoListener?,
        interactListener: GZKsContentPage.InteractListener?
    ): GZKsContentPage.PageHandle {
        // Unlike the other page builders, this one takes no context, and its output-link slot
        // takes a VideoListener.
        return dramaKsLoader.createChannelContentPage(config, ksContentListener, outLinkListener, interactListener)
    }
    fun resetKsLoader() {
        // Calls resumePlayer on the KS loader.
        dramaKsLoader.resumePlayer()
    }

    fun releaseKsLoader() {
        // Calls pausePlayer on the KS loader.
        dramaKsLoader.pausePlayer()
    }

    fun clearKsData() {
        // Clears the listeners held by the KS loader.
        dramaKsLoader.clearListeners()
    }
}
