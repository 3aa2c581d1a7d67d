package com.syvetor.basis.componentprovider

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.Response
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.IMainService
import com.syvetor.basis.componentprovider.push.IPushService
import com.syvetor.basis.componentprovider.syh.ISyhInnerBuyService
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.basis.componentprovider.thridggsdk.IThirdGGSdkService
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.basis.standin.StandInAccountService
import com.syvetor.basis.standin.StandInAdService
import com.syvetor.basis.standin.StandInInnerBuyService
import com.syvetor.basis.standin.StandInNewsChannels
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.main.view.SplashScreen
import com.talratra.guang.debugtools.model.DebugModel
import org.json.JSONObject
import unnamed.AdEntry
import unnamed.AdEventListener
import unnamed.AdInfo
import unnamed.AdResponse
import unnamed.AdRequest
import unnamed.AdSwitchManager
import unnamed.AppConfigRepository
import unnamed.AppHelper
import unnamed.BooleanCallback
import unnamed.CachedInfo
import unnamed.Callback2
import unnamed.ChannelManager
import unnamed.ConfigCallback
import unnamed.ContentEntity
import unnamed.DpParams
import unnamed.DramaDetail2
import unnamed.DramaInfo
import unnamed.DrawAdViewCallback
import unnamed.DrawSetting
import unnamed.InitConfig
import unnamed.LoadCallback
import unnamed.LoadRequest
import unnamed.TwoArgCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands out the app's components and services. Every access form callers use leads to the one
 * instance: [getInstance], [get], [instance], `COMPANION`, [getProxyInstance] and [innerServiceComponent].
 * Accessors that name one thing return one object.
 *
 * Until [getInitializer]`().init()` runs, work asked "after ready" waits; afterwards it runs on the
 * main thread.
 */
class ComponentManager private constructor() {

    companion object {
        private val manager: ComponentManager by lazy { ComponentManager() }

        /** Java's `ComponentManager.COMPANION` form of the companion. */
        @JvmField
        val COMPANION: Companion = this

        @JvmStatic
        fun getInstance(): ComponentManager = manager

        @JvmStatic
        fun get(): ComponentManager = manager

        val instance: ComponentManager
            @JvmName("instance") get() = manager

        /** The instance as the holder of the channel/config services. */
        @JvmStatic
        fun getProxyInstance(): ComponentManager = manager

        /** The instance as the holder of the inner services (`mainService()`). */
        val innerServiceComponent: ComponentManager
            @JvmName("innerServiceComponent") get() = manager

        /** The content SDK service, created by ARouter from its route. */
        @JvmStatic
        fun getThirdGGSdkService(): IThirdGGSdkService =
            ARouter.getInstance().build("/thridAd/provider/thridAdSdk").navigation() as IThirdGGSdkService
    }

    // ---- threads and readiness ----

    val uiHandler: Handler = Handler(Looper.getMainLooper())

    private val workHandler: Handler by lazy {
        Handler(HandlerThread("component-work").apply { start() }.looper)
    }

    /** Handler of a background thread for work off the main thread. */
    fun threadHandler(): Handler = workHandler

    private val readyState = ReadyState()

    // ---- the components ----

    val dataCenter: DataCenter
        get() = DataCenter.getInstance()

    val userProvider = UserProvider()

    private val initializer = Initializer()
    private val sdkService = SdkService()
    private val appInfo = AppInfo()
    private val appProvider = AppProvider()
    private val adProvider = AdProvider()
    private val adGate = AdGate()
    private val adErrors = AdErrors()
    private val accountService = AccountService()
    /** No push SDK is in this build: the push service takes no messages. */
    private val pushService: IPushService = object : IPushService {}
    private val innerBuyService: ISyhInnerBuyService = InnerBuyService()
    private val appService = AppService()
    private val configProvider = ConfigProvider()
    private val deviceInfo = DeviceInfo()
    private val reporter = Reporter()
    private val syncTasks = SyncTasks()
    private val initProvider = InitProvider()
    private val syhProvider = SyhProvider()
    private val dramaProvider = DramaProvider()
    private val ksDramaProvider = KsDramaProvider()
    private val contentProvider = ContentProvider()
    private val mainService = MainService()

    fun getInitializer(): Initializer = initializer

    fun getSdkService(): SdkService = sdkService

    fun getAppInfo(): AppInfo = appInfo

    fun getAppInfoProvider(): AppInfo = appInfo

    fun getChannelProvider(): AppInfo = appInfo

    fun getProvider(): AppProvider = appProvider

    fun getAppProvider(): AppProvider = appProvider

    fun getAdProvider(): AdProvider = adProvider

    fun getAdService(): AdProvider = adProvider

    fun getAdGate(): AdGate = adGate

    fun getAdErrors(): AdErrors = adErrors

    fun getAccountService(): AccountService = accountService

    fun getLoginProvider(): AccountService = accountService

    fun getUserService(): UserProvider = userProvider

    fun getPushService(): IPushService = pushService

    fun getSyhInnerBuyService(): ISyhInnerBuyService = innerBuyService

    fun getAppService(): AppService = appService

    fun getConfigProvider(): ConfigProvider = configProvider

    fun getAppConfig(): ConfigProvider = configProvider

    fun getLockScreenComponent(): ConfigProvider = configProvider

    fun getBasis(): ConfigProvider = configProvider

    fun getDeviceInfoProvider(): DeviceInfo = deviceInfo

    fun getIdentifiers(): DeviceInfo = deviceInfo

    fun getReportProvider(): Reporter = reporter

    fun getEventProvider(): Reporter = reporter

    fun getStatusService(): SyncTasks = syncTasks

    fun getTaskService(): SyncTasks = syncTasks

    fun getInitProvider(): InitProvider = initProvider

    fun getComponent(): ReadyState = readyState

    fun getInitState(): ReadyState = readyState

    fun getAppManager(): ReadyState = readyState

    fun getSyhProvider(): SyhProvider = syhProvider

    fun getDramaProvider(): DramaProvider = dramaProvider

    fun getDramaComponent(): DramaProvider = dramaProvider

    fun getKsDramaProvider(): KsDramaProvider = ksDramaProvider

    fun getDramaKSService(): KsDramaProvider = ksDramaProvider

    fun getContentProvider(): ContentProvider = contentProvider

    fun getDpProvider(): ContentProvider = contentProvider

    fun getCsjProvider(): ContentProvider = contentProvider

    fun getMainService(): IMainService = mainService

    fun mainService(): IMainService = mainService

    /** The main business module, created by ARouter from its route. */
    fun getMainBusinessService(): IMainBusinessService? =
        ARouter.getInstance().build("/main_business/service/main").navigation() as IMainBusinessService?

    // ---- channel registration (proxy form) ----

    private val channelIds = CopyOnWriteArrayList<Int>()

    /** The configuration the channel services register with. */
    fun getConfigService(): ConfigProvider = configProvider

    /** A channel service of [channelId] registered with [configService]. */
    fun onChannelInit(configService: ConfigProvider, channelId: Int) {
        if (!channelIds.contains(channelId)) channelIds.add(channelId)
    }

    private fun context(): Context = AppHelper.getApplication()

    // ---- the component classes ----

    /** Sets the components up at app start; afterwards they are ready. */
    inner class Initializer {
        fun init() {
            readyState.markReady()
            initProvider.runAllowed()
        }
    }

    /** Starts the content SDK with the app's init config. */
    inner class SdkService {
        fun init(config: InitConfig) {
            val sdk = getThirdGGSdkService()
            sdk.init(context())
            if (config.channelEnabled) {
                sdk.registerChannel()
            }
            (sdk as? IThirdGGSdkService.NewsService)?.initContent(context())
        }
    }

    /** The install's channel and identity. */
    inner class AppInfo {
        fun getChannel(): String = ChannelManager.getChannel(context())

        fun getChannelValue(): String = getChannel()

        fun getSubChannel(): String = getChannel()

        fun getIdentifier(): String = context().packageName
    }

    /** App-level answers: channel config, ad switch, splash screen, debug menu. */
    inner class AppProvider {
        fun getConfig(): AppInfo = appInfo

        /** Tells whether the index page must (re)load its config: it always takes the current one. */
        fun requestIndexNeedConfig(callback: (Boolean) -> Unit) {
            uiHandler.post { callback(true) }
        }

        /** The ad switch set by the app module; null leaves it to the stored switch. */
        fun getAdSwitch(): Boolean? = null

        fun getSplashClassName(): String = SplashScreen::class.java.name

        fun getDebugModel(): DebugModel? = getMainBusinessService()?.getDebugModel()
    }

    /** Creates the app's ad entries (on the ad SDK stand-in) and follows whether the app is in front. */
    inner class AdProvider {
        @Volatile
        private var foreground = false

        fun createAdEntry(request: AdRequest): AdEntry = StandInAdEntry(request)

        fun createFeedAd(request: AdRequest): AdEntry = StandInAdEntry(request)

        /** Creates the entry of [request], lets [listener] follow it and starts loading. */
        fun loadAd(request: AdRequest, listener: AdEventListener?): AdEntry {
            val entry = createAdEntry(request)
            if (listener != null) entry.setAdListener(listener)
            entry.load()
            return entry
        }

        fun isAdValid(adSource: Any?): Boolean = adSource != null

        /** Whether a splash ad covers the screen: no splash ad is shown. */
        fun isSplashShowing(): Boolean = false

        fun onAppForeground() {
            foreground = true
        }

        fun onAppBackground() {
            foreground = false
        }

        /** Shows a loaded [entry] over [activity]. */
        fun showAd(activity: Activity, params: JSONObject?, entry: AdEntry) {
            entry.display(activity)
        }

        /** Loads an ad for [activity] that [listener] follows. */
        fun loadAdFor(activity: Activity, params: JSONObject?, listener: AdEventListener?): AdEntry {
            val request = AdRequest()
            request.setActivity(activity)
            return loadAd(request, listener)
        }
    }

    /** Tells whether an ad unit is blocked. */
    inner class AdGate {
        fun isAdBlocked(adUnitId: String?): Boolean = adUnitId.isNullOrEmpty() || !AdSwitchManager.getInstance().isAdAllowed()
    }

    /** Error codes of the ad layer. */
    inner class AdErrors {
        /** Code of the error "no ad ready to show". */
        fun getAdNotReadyCode(): Int = AD_NOT_READY
    }

    /** Sign-in and the signed-in account, answered by the account SDK. */
    inner class AccountService {
        private val account = StandInAccountService()

        fun authorize(context: Context?, callback: LoadCallback?) {
            account.authorize { callback?.onCancel() }
        }

        fun login(response: AdResponse?, listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?) {
            account.login { errorListener?.onErrorResponse(it) }
        }

        fun bindAccount(response: AdResponse?, listener: Response.Listener<JSONObject>?, errorListener: Response.ErrorListener?) {
            login(response, listener, errorListener)
        }

        fun getUserInfo(callback: ConfigCallback?, fromCache: Boolean) {
            account.getUserInfo { callback?.onError(it) }
        }

        fun fetchUserInfo(callback: ConfigCallback?, fromCache: Boolean) = getUserInfo(callback, fromCache)

        fun getAccountInfo(): String = account.getAccountInfo()
    }

    /** In-app purchase through the payment SDK. */
    private inner class InnerBuyService : ISyhInnerBuyService {
        private val payment = StandInInnerBuyService()

        override fun startPay(
            activity: Activity,
            request: ISyhInnerBuyService.PayRequest,
            payMode: Int,
            success: BooleanCallback<JSONObject>,
            failure: BooleanCallback<JSONObject>
        ) {
            payment.startPay(request.getCommodityId(), request.getBuyType(), payMode,
                { success.onResult(it) }, { failure.onResult(it) })
        }
    }

    /** The signed-in user as the app stores it. */
    inner class UserProvider {
        fun getUserInfo(): CachedInfo = AppConfigRepository.getInstance().getCachedInfo() ?: CachedInfo()

        fun getUserId(): String? = getUserInfo().userId
    }

    /** App services started with the app config. */
    inner class AppService {
        @Volatile
        var initialized = false
            private set

        fun init() {
            initialized = true
        }
    }

    /** Feature switches and small app settings. */
    inner class ConfigProvider {
        /** Whether feature [key] is switched on; no feature is switched on for this build. */
        fun isFeatureOn(key: String?): Boolean = false

        /** Overrides the channel check; null leaves it to the channel list. */
        fun getChannelCheckOverride(): Boolean? = null

        /** Whether drama holders show their record (case) number. */
        fun isShowCaseNumber(): Boolean = false

        /** Extra lock-screen config sent with account requests; none. */
        fun getExtraConfig(): String? = null

        /** Whether pages handle their own bar colors (through events) rather than the web bridge. */
        fun isEnabled(): Boolean = true
    }

    /** Device identity: Android id, device description, advertising ids. */
    inner class DeviceInfo {
        private val mdidInfo = MdidInfoBean()

        @SuppressLint("HardwareIds")
        fun getAndroidId(): String =
            Settings.Secure.getString(context().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        fun getDeviceInfo(): String = JSONObject()
            .put("brand", Build.BRAND)
            .put("model", Build.MODEL)
            .put("sdk", Build.VERSION.SDK_INT)
            .put("release", Build.VERSION.RELEASE)
            .toString()

        /** The OAID of this device, or [deviceId] where the device has none. */
        fun resolveOaid(deviceId: String?): String = getMdidInfo().oaid ?: deviceId ?: ""

        /** Advertising ids (MSA); no MSA SDK is in this build, so both ids are unknown. */
        fun getMdidInfo(): MdidInfoBean = mdidInfo
    }

    /** Event reporting. */
    inner class Reporter {
        private val events = CopyOnWriteArrayList<Pair<String, JSONObject?>>()

        @Volatile
        var prepared = false
            private set

        fun prepare() {
            prepared = true
        }

        /** Keeps [name] with [params] for the analytics upload. */
        fun trackEvent(name: String?, params: JSONObject?) {
            if (name.isNullOrEmpty()) return
            events.add(name to params)
        }
    }

    /** State of the background sync task. */
    inner class SyncTasks {
        @Volatile
        var running = true
            private set

        @Volatile
        var lastSucceeded = false
            private set

        @Volatile
        var refreshedAt = 0L
            private set

        fun refreshStatus() {
            refreshedAt = System.currentTimeMillis()
        }

        fun finishTask() {
            running = false
        }

        fun onTaskResult(isError: Boolean, success: Boolean) {
            lastSucceeded = !isError && success
        }
    }

    /** Gate of SDK init: SDKs start only after the user accepted the agreement. */
    inner class InitProvider {
        private val waiting = CopyOnWriteArrayList<() -> Unit>()

        fun canInit(): Boolean = AdSwitchManager.getInstance().isAgreementAccepted()

        fun runWhenInitAllowed(context: Context?, task: () -> Unit) {
            synchronized(waiting) {
                if (!canInit()) {
                    waiting.add(task)
                    return
                }
            }
            task()
        }

        internal fun runAllowed() {
            val tasks = synchronized(waiting) {
                if (!canInit()) return
                waiting.toList().also { waiting.clear() }
            }
            tasks.forEach { it() }
        }
    }

    /** Cached high-eCPM ads per slot; no ad SDK fills the cache, so it holds none. */
    inner class SyhProvider {
        fun getValidCaches(slotId: String?, count: Int): List<ValidCache> = emptyList()
    }

    /** Ready gate of the components. */
    inner class ReadyState {
        @Volatile
        private var ready = false
        private val tasks = CopyOnWriteArrayList<() -> Unit>()
        private val callbacks = CopyOnWriteArrayList<BooleanCallback<Boolean>>()

        fun isReady(): Boolean = ready

        /** Runs [task] on the main thread once the components are ready. */
        fun callAfterReady(task: () -> Unit) {
            synchronized(tasks) {
                if (!ready) {
                    tasks.add(task)
                    return
                }
            }
            uiHandler.post(task)
        }

        /** [callback] hears `false` (nothing holds the start) once the components are ready. */
        fun addCallback(callback: BooleanCallback<Boolean>) {
            callbacks.add(callback)
            if (ready) uiHandler.post { if (callbacks.contains(callback)) callback.onResult(false) }
        }

        fun removeCallback(callback: BooleanCallback<Boolean>) {
            callbacks.remove(callback)
        }

        internal fun markReady() {
            if (ready) return
            val pending = synchronized(tasks) {
                ready = true
                tasks.toList().also { tasks.clear() }
            }
            pending.forEach { uiHandler.post(it) }
            callbacks.forEach { cb -> uiHandler.post { if (callbacks.contains(cb)) cb.onResult(false) } }
        }
    }

    private inner class MainService : IMainService {
        override fun runWhenReady(task: () -> Unit) = readyState.callAfterReady(task)

        override fun post(task: () -> Unit) {
            uiHandler.post(task)
        }
    }

    /** Pangle dramas through the content SDK service. */
    inner class DramaProvider {
        fun loadDramaList(context: Context, callback: (MutableList<DramaInfo>) -> Any?) {
            getThirdGGSdkService().getDramaService().loadAllDrama(context, dramaListCallback { callback(it) })
        }

        fun requestDramaDetails(context: Context, ids: List<Long>, callback: (MutableList<DramaInfo>?) -> Any?) {
            getThirdGGSdkService().getDramaService().loadDramasByIds(context, ids.toMutableList(), dramaListCallback { callback(it) })
        }

        /** Runs [task] on the main thread once the components are ready. */
        fun runAfterInit(task: () -> Unit) = readyState.callAfterReady(task)

        private fun dramaListCallback(then: (MutableList<DramaInfo>) -> Unit) =
            object : Callback2<MutableList<out DramaInfo>?, Unit?> {
                override fun invoke(list: MutableList<out DramaInfo>?): Unit? {
                    then(list?.toMutableList() ?: mutableListOf())
                    return null
                }
            }
    }

    /** Kuaishou drama pages through the content SDK service. */
    inner class KsDramaProvider {
        private fun sdk(): IThirdGGSdkService.DramaKSService =
            getThirdGGSdkService() as IThirdGGSdkService.DramaKSService

        /** The drama list page of scene [posId]; [onTubeClick] hears which drama was tapped. */
        fun createContentPage(
            context: Context?,
            posId: Long,
            freeEpisodeCount: Int,
            unlockEpisodeCount: Int,
            onTubeClick: (DramaDetail2?) -> Unit
        ): GZKsContentPage.Page =
            sdk().obtainKsPage(context, posId, freeEpisodeCount, unlockEpisodeCount, GZKsContentPage.LoadListener { onTubeClick(it) })

        /** The episode page of [drama]. */
        fun loadContentPage(
            drama: DramaDetail2?,
            pageListener: GZKsContentPage.PageListener?,
            videoListener: GZKsContentPage.VideoListener?,
            interactListener: GZKsContentPage.InteractListener?
        ): GZKsContentPage.ContentPage {
            val page = sdk().obtainKsDramaPage(drama, pageListener, videoListener, interactListener)
            return page as? GZKsContentPage.ContentPage ?: object : GZKsContentPage.ContentPage {
                override val fragment: Fragment
                    get() = page.fragment
            }
        }

        fun pause() = sdk().releaseKs()

        fun resume() = sdk().resetKsPage()

        fun release() = sdk().clearKs()
    }

    /** News channels, news pages and the draw video feed. */
    inner class ContentProvider {
        private val channels = StandInNewsChannels()

        fun loadChannels(context: Context?, request: LoadRequest?, callback: (List<Any?>) -> Any?) {
            channels.loadChannels(context, request, callback)
        }

        /** The news page of [channel]; [callback] gets it with a way to load it again. */
        fun loadNewsFragment(
            context: Context?,
            contentPosId: String?,
            channel: String?,
            needRefresh: Boolean,
            style: Int,
            callback: (Fragment, Runnable) -> Any?
        ) {
            val entity = ContentEntity()
            entity.contentPosId = contentPosId
            news().loadNewsOneTab(context, channel, entity, object : Callback2<Fragment, Unit?> {
                override fun invoke(fragment: Fragment): Unit? {
                    callback(fragment, Runnable { loadNewsFragment(context, contentPosId, channel, true, style, callback) })
                    return null
                }
            })
        }

        fun loadChannelFragment(context: Context?, channel: String?, params: DpParams?, callback: Callback2<Fragment, *>) {
            news().loadNewsOneTab(context, channel, null, object : Callback2<Fragment, Unit?> {
                override fun invoke(fragment: Fragment): Unit? {
                    callback.invoke(fragment)
                    return null
                }
            })
        }

        /** Readies a content fragment's list: spacing of [columnCount] columns, refreshed or not. */
        fun prepareFragment(fragment: Fragment, needRefresh: Boolean, columnCount: Int) {
            getThirdGGSdkService().getDramaService().attachRecyclerSpace(fragment, needRefresh, columnCount)
        }

        /** The draw video feed; [callback] carries the feed's ad settings. */
        fun loadDrawWidget(
            context: Context?,
            preLoad: Boolean,
            scene: Int,
            callback: DrawAdViewCallback,
            result: (Fragment, DrawAdViewCallback.Controller) -> Unit
        ) {
            val draw = getThirdGGSdkService() as IThirdGGSdkService.DrawService
            draw.loadDrawFragment(context, preLoad, scene, callback as? DrawSetting ?: object : DrawSetting, DrawAdViewCallback by callback {},
                object : TwoArgCallback<Fragment, DrawSetting.DrawController, Unit?> {
                    override fun invoke(fragment: Fragment, controller: DrawSetting.DrawController): Unit? {
                        result(fragment, controller as DrawAdViewCallback.Controller)
                        return null
                    }
                })
        }

        private fun news(): IThirdGGSdkService.NewsService =
            getThirdGGSdkService() as IThirdGGSdkService.NewsService
    }

    /** An ad entry run by the ad SDK stand-in: it tells the request's listener what a loaded and shown ad would. */
    private class StandInAdEntry(request: AdRequest) : AdEntry(request) {
        private val ad = StandInAdService()

        override val isReady: Boolean
            get() = ad.loaded

        override val adInfo: AdInfo
            get() = request.adInfo ?: AdInfo()

        override fun loadAd(activity: Activity?, newRequest: AdRequest) = showAd(activity)

        override fun showAd(activity: Activity?) {
            val listener = request.eventListener
            ad.show(adInfo.sourceType == AInfoAdSourceType.REWARD_VIDEO, {
                listener?.onAdShowStart()
                listener?.onAdExpose()
                listener?.onAdPresent()
            }, {
                listener?.onVideoFinish()
                listener?.onAdRewarded()
            }, {
                listener?.onAdClosed()
            })
        }

        override fun hideAd(activity: Activity?) {
            if (activity != null) request.activity = activity
        }

        override fun preloadAd() = loadAdAsync()

        override fun loadAdAsync() {
            ad.load {
                request.eventListener?.onAdReady()
                request.eventListener?.onAdLoaded()
            }
        }

        override fun resume() {}

        override fun pause() {}

        override fun dismiss() {}

        override fun destroy() = ad.release()
    }
}

private const val AD_NOT_READY = -1
