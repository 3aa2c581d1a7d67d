/*
 * Hosts short-drama playback. onCreate reads the launch extras, picks the CSJ or KS play fragment,
 * and hands it a DramaPlayCallback implementation that reports episode events back here. Unlock
 * checks go through DramaPlayPresenter, and the answers come back through canUserMovieTicket,
 * canNotUserMovieTicket and the addMovieTicket methods. Those methods pass results to whichever
 * play fragment exists, via dramaRewardArrived or dramaRewardArrivedFail. Views and dialogs are
 * built by small provider classes the first time they are read. One loading dialog, two handlers,
 * an app-status listener and EventBus registration are set up in onCreate and released in
 * onDestroy.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.csj.CSJDramaPlayFragment
import com.syvetor.drama.play.ks.KSDramaPlayFragment
import com.syvetor.drama.util.OperateModeUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityAward
import unnamed.ActivityInfo2
import unnamed.BaseDialog
import unnamed.Callback2
import unnamed.DramaTracker
import unnamed.DramaDetail2
import unnamed.DramaItem2
import unnamed.EmptyStub
import unnamed.ReportItem
import unnamed.StatusHolder
import unnamed.UserAccountInfo
import unnamed.UserProfile

/**
 * 短剧播放页：按剧来源放入穿山甲(1)或快手(2)播放 fragment，负责解锁、奖励、红包等弹窗与流程
 * */
class DramaPlayActivity : AppCompatActivity() {

    /**
     * Each Autowired field is filled twice with the same key: readArguments sets it directly, then
     * ARouter's inject in onCreate reads it again. The default stays when the extra is absent.
     */
    @Autowired(name = KEY_DRAMA_ID)
    @JvmField
    var dramaId: String = ""

    /**
     * Only FROM_OUTSIDE changes behaviour, in onBackPressed. intentOf never writes this extra, so
     * starts made through the companion keep 0.
     */
    @Autowired(name = KEY_FROM)
    @JvmField
    var from: Int = 0

    @Autowired(name = KEY_MODULE_NAME)
    @JvmField
    var moduleName: String = ""

    @Autowired(name = KEY_MODULE_ORDER)
    @JvmField
    var moduleOrder: Int = 0

    @Autowired(name = KEY_SEARCH_KEYWORDS)
    @JvmField
    var searchKeywords: String = ""

    @Autowired(name = KEY_CONTINUE_ENTRANCE)
    @JvmField
    var continueEntrance: String = ""

    /**
     * SOURCE_CSJ or SOURCE_KS picks the fragment directly. Any other value, including the 0
     * written by openDramaPlay, makes onCreate ask DataCenter instead. addPlayFragment then
     * overwrites this field with the type it actually used.
     */
    @Autowired(name = KEY_DRAMA_SOURCE_TYPE)
    @JvmField
    var dramaSourceType: Int = 0

    //当前播放的剧，由播放 fragment 回调 onDramaLoaded 填入
    var dramaItem: DramaItem2? = null

    //0 剧集切换中，1 正在播放
    var onVideoStatus: Int = 0

    /**
     * Assigned in onCreate after setContentView. Reading it earlier, including through
     * accessPresenter, throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: DramaPlayPresenter

    //给 presenter 回调用的宿主 Activity
    val activity: Activity
        get() = this

    /**
     * At most one of these is ever non-null, because addPlayFragment returns early once either
     * exists. Methods that forward to both fragments rely on the other one being null.
     */
    var csjDramaPlayFragment: CSJDramaPlayFragment? = null
    var ksDramaPlayFragment: KSDramaPlayFragment? = null

    /**
     * Built once, so whichever fragment is added gets this same instance.
     */
    private val dramaPlayCallback: DramaPlayCallback by lazy { DramaPlayCallbackImpl(this) }
    /**
     * Lazy keeps a single instance, so the listener unregistered in onDestroy is the one
     * registered in onCreate.
     */
    private val appStatusListener by lazy { DramaPlayAppStatusListener(this) }

    // ---------------- 视图 ----------------

    @get:JvmName("flAniView")
    val flAni: FrameLayout by lazy { FlAniLambda(this).invoke() }
    /**
     * The property getter is renamed to flAniView so this explicit getFlAni can exist without a
     * JVM signature clash. Both return the same lazily built layout.
     */
    fun getFlAni(): FrameLayout = flAni

    val flUseMovieTicket: ViewGroup by lazy { FlUseMovieTicketLambda(this).invoke() }
    val flUseMovieTicketCommonUser: ViewGroup by lazy { FlUseMovieTicketCommonUserLambda(this).invoke() }
    val flUseMovieTicketCommonUser1: TextView by lazy { FlUseMovieTicketCommonUser1Lambda(this).invoke() }
    val flUseMovieTicketCommonUser2: TextView by lazy { FlUseMovieTicketCommonUser2Lambda(this).invoke() }
    val flUseMovieTicketLotteryAndLevelWithdrawUser: ViewGroup by lazy {
        FlUseMovieTicketLotteryAndLevelWithdrawUserLambda(this).invoke()
    }
    val tvFlUseMovieTicketLotteryAndLevelWithdrawUser: TextView by lazy {
        // The !! means a null from the provider throws NullPointerException on first access, so
        // the field type can stay non-nullable.
        TvFlUseMovieTicketLotteryAndLevelWithdrawUserProvider(this).invoke()!!
    }
    //影票使用提示条自动收起的任务
    var flUseMovieTicketHideRunnable: Runnable? = null

    val ivDramaPlayLockEpisode: View by lazy { IvDramaPlayLockEpisodeLambda(this).invoke() }

    /**
     * Same renamed-getter pattern as flAni, freeing getDramaBalanceView below. A null from the
     * provider throws on the first read.
     */
    @get:JvmName("dramaBalanceViewRef")
    val dramaBalanceView: DramaBalanceView by lazy { DramaBalanceViewLazy(this).invoke()!! }
    fun getDramaBalanceView(): DramaBalanceView = dramaBalanceView

    /**
     * Unlike the other views this one is nullable. applyRadarRedpackBean does nothing when the
     * provider returns null.
     */
    val radarRedPacketsView: RadarRedPacketsView? by lazy { RadarRedPacketsViewLazy(this).invoke() }

    // ---------------- 弹窗 ----------------

    val unlockDramaDialog: UnlockDramaDialog by lazy { UnlockDramaDialogProvider(this).invoke() }
    val unlockDramaDialog2: UnlockDramaDialog2 by lazy { UnlockDramaDialog2Provider(this).invoke() }
    val upLevelDramaDialog: UpLevelDramaDialog by lazy { UpLevelDramaDialogProvider(this).invoke() }

    @get:JvmName("upLevelDramaDialogRunnableRef")
    val upLevelDramaDialogRunnable: Runnable by lazy { UpLevelDramaDialogRunnableProvider(this).invoke() }
    fun getUpLevelDramaDialogRunnable(): Runnable = upLevelDramaDialogRunnable

    val dramaOverDramaDialog: DramaOverDramaDialog by lazy { DramaOverDramaDialogLazy(this).invoke() }

    //本次选定的解锁成功弹窗（按运营模式/等级选 1、2、3、5 之一）
    var successMovieTicketDramaDialog: BaseDialog? = null
    /**
     * Each candidate is built only when some code first reads it, so candidates that are never
     * chosen are never constructed.
     */
    val successMovieTicketDramaDialog1: SuccessMovieTicketDramaDialog1 by lazy { SuccessMovieTicketDramaDialog1Provider(this).invoke() }
    val successMovieTicketDramaDialog2: SuccessMovieTicketDramaDialog2 by lazy { SuccessMovieTicketDramaDialog2Provider(this).invoke() }
    val successMovieTicketDramaDialog3: SuccessMovieTicketDramaDialog3 by lazy { SuccessMovieTicketDramaDialog3Provider(this).invoke() }
    val successMovieTicketDramaDialog5: SuccessMovieTicketDramaDialog5 by lazy { SuccessMovieTicketDramaDialog5Provider(this).invoke() }

    //最近一次解锁弹窗的展示埋点，关闭或看完广告时补报
    var lastUnlockDramaDialogShowTrack50Data: DramaTracker.Track50Data? = null
    var lastUnlockDramaDialog2ShowTrack50Data: DramaTracker.Track50Data? = null

    //提现引导 3：浮窗关闭后继续的剧集和奖励
    var isWithdrawGuideTest3CurrentEpisode: DramaItem2.EpisodeItem? = null
    var isWithdrawGuideTest3CurrentMovieTicketBalanceBean: UserProfile? = null

    //用户在弹窗里选了去提现：下次能用影票时打开提现页
    var whenCanUserMovieTicketGotoWithdrawPage = false

    // ---------------- loading ----------------

    private val loadingV2Dialog: LoadingV2Dialog by lazy { LoadingV2DialogLambda(this).invoke() }
    /**
     * Carries only the auto-hide task. showLoading clears it so an earlier showLoadingAutoHide
     * timer cannot close a newer loading, and onDestroy clears it too.
     */
    private val loadingV2DialogHandler: Handler by lazy { LoadingV2DialogHandlerLambda.invoke() }

    /**
     * Same renamed-getter pattern. onDestroy drops every pending callback on it.
     */
    @get:JvmName("loadingV2DialogNoADHandlerRef")
    val loadingV2DialogNoADHandler: Handler by lazy { LoadingV2DialogNoAdHandlerLambda.invoke() }
    fun getLoadingV2DialogNoADHandler(): Handler = loadingV2DialogNoADHandler

    /**
     * Extras are read before the layout and presenter exist. EventBus and app-status registration
     * happen before any fragment is committed. The unlock-ad preload and earn-progress query start
     * only after a fragment has been added or requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before ARouter injection, so the fields are set even if inject throws; runCatching
        // swallows that failure.
        readArguments(intent)
        runCatching { ARouter.getInstance().inject(this) }
        setContentView(R.layout.gz_drama_play_activity)
        presenter = DramaPlayPresenter(this)
        EventBus.getDefault().register(this)
        AppUtils.registerAppStatusChangedListener(appStatusListener)
        // For example, openDramaPlayFromData passes 2, so a KS fragment is added at once.
        // openDramaPlay passes 0, so DataCenter decides later, and a null answer there falls back
        // to CSJ.
        if (dramaSourceType == SOURCE_CSJ || dramaSourceType == SOURCE_KS) {
            addPlayFragment(dramaSourceType)
        } else {
            DataCenter.getInstance().getDramaSourceType { type -> addPlayFragment(type ?: SOURCE_CSJ) }
        }
        presenter.preloadUnlockAd()
        presenter.queryEarnProgressRedEnvelope()
    }

    private fun readArguments(intent: Intent?) {
        // Without extras the defaults stay. A missing string key keeps the current value, and the
        // elvis operator covers a key that is present but holds null.
        val extras = intent?.extras ?: return
        dramaId = extras.getString(KEY_DRAMA_ID, dramaId) ?: dramaId
        from = extras.getInt(KEY_FROM, from)
        moduleName = extras.getString(KEY_MODULE_NAME, moduleName) ?: moduleName
        moduleOrder = extras.getInt(KEY_MODULE_ORDER, moduleOrder)
        searchKeywords = extras.getString(KEY_SEARCH_KEYWORDS, searchKeywords) ?: searchKeywords
        continueEntrance = extras.getString(KEY_CONTINUE_ENTRANCE, continueEntrance) ?: continueEntrance
        dramaSourceType = extras.getInt(KEY_DRAMA_SOURCE_TYPE, dramaSourceType)
    }

    //按来源放入播放 fragment
    private fun addPlayFragment(sourceType: Int) {
        // Guards against a DataCenter answer that arrives after the page is closing, and against a
        // second call. Once either fragment exists, no replacement is made.
        if (isFinishing || isDestroyed || csjDramaPlayFragment != null || ksDramaPlayFragment != null) return
        dramaSourceType = sourceType
        // The KS fragment is not given dramaId. openDramaPlayFromData stores the drama in
        // DataCenter config and sends an empty id.
        val fragment: Fragment = if (sourceType == SOURCE_KS) {
            KSDramaPlayFragment().also {
                it.moduleName = moduleName
                it.moduleOrder = moduleOrder
                it.searchKeywords = searchKeywords
                it.continueEntrance = continueEntrance
                it.dramaPlayCallBack = dramaPlayCallback
                ksDramaPlayFragment = it
            }
        } else {
            CSJDramaPlayFragment().also {
                it.dramaId = dramaId
                it.moduleName = moduleName
                it.moduleOrder = moduleOrder
                it.searchKeywords = searchKeywords
                it.continueEntrance = continueEntrance
                it.setDramaPlayCallBack(dramaPlayCallback)
                csjDramaPlayFragment = it
            }
        }
        // commitAllowingStateLoss lets the commit succeed even if the asynchronous source answer
        // lands after the state was saved; the transaction is then lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_drama_play_fragment, fragment)
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // Resumes an episode parked during the withdraw guide. The other trigger,
        // onWebFloatWindowClosed, cannot replay it, because continueWithdrawGuideTest3 clears the
        // fields first.
        continueWithdrawGuideTest3()
    }

    override fun onDestroy() {
        // Listeners and pending tasks are dropped before presenter.destroy so no late callback
        // reaches a half-destroyed page. super runs last.
        EventBus.getDefault().unregister(this)
        AppUtils.unregisterAppStatusChangedListener(appStatusListener)
        flUseMovieTicketHideRunnable?.let { flUseMovieTicket.removeCallbacks(it) }
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2DialogNoADHandler.removeCallbacksAndMessages(null)
        // Reading loadingV2Dialog here creates it if nothing ever showed loading. A dialog still
        // showing is dismissed so its window is not leaked.
        hideLoading()
        RadarRedPacketsCenter.getInstance().stopScanRedPacked()
        presenter.destroy()
        super.onDestroy()
    }

    //从通知等外部入口直接打开时，返回回到 App 首页
    override fun onBackPressed() {
        // super finishes the page first. When it was opened from outside and is the root of its
        // task, the app's launch intent is started so the user lands in the app instead of leaving
        // it.
        super.onBackPressed()
        if (from == FROM_OUTSIDE && isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
    }

    /**
     * The cast is unchecked, so a wrong T only fails later, where the result is used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> accessPresenter(): T = presenter as T

    // ---------------- loading ----------------

    fun showLoading(hint: String?) {
        // Skipped while finishing or destroyed so no window is added to a dying activity. The
        // pending auto-hide is cancelled first so an older timer cannot close this loading.
        if (isFinishing || isDestroyed) return
        loadingV2DialogHandler.removeCallbacksAndMessages(null)
        loadingV2Dialog.setHint(hint)
        // Repeated calls only update the hint, because show runs only when the dialog is not
        // already showing.
        if (!loadingV2Dialog.isShowing) loadingV2Dialog.show()
    }

    fun showLoadingWithAni() {
        showLoading(null)
    }

    //显示提示后自动收起
    fun showLoadingAutoHide(hint: String?) {
        showLoading(hint)
        // Example: showLoadingAutoHide("x") shows x and hides it 1500 ms later. A showLoading call
        // in between cancels that hide.
        loadingV2DialogHandler.postDelayed({ hideLoading() }, LOADING_AUTO_HIDE_MS)
    }

    fun hideLoading() {
        if (loadingV2Dialog.isShowing) loadingV2Dialog.dismiss()
    }

    // ---------------- 解锁 ----------------

    //解锁成功：让播放器播放该集
    fun dramaRewardArrived(episode: DramaItem2.EpisodeItem?, profile: UserProfile?) {
        hideLoading()
        // Loading is hidden even when episode is null; in that case neither fragment is told
        // anything.
        if (episode == null) return
        // Only the fragment that exists reacts, because the other reference stays null.
        csjDramaPlayFragment?.dramaRewardArrived(episode, profile)
        ksDramaPlayFragment?.dramaRewardArrived(episode, profile)
    }

    //解锁失败：播放器回到上一个已解锁的集
    fun dramaRewardArrivedFail(episode: DramaItem2.EpisodeItem?) {
        hideLoading()
        // The CSJ call needs no episode and runs even for null. The KS call is skipped when the
        // episode is null.
        csjDramaPlayFragment?.setLastLockDramaIndex()
        if (episode != null) ksDramaPlayFragment?.dramaRewardArrivedFail(episode)
    }

    //点了解锁：查影票
    fun checkUseMovieTicket(episode: DramaItem2.EpisodeItem) {
        // Loading stays up until an answer method here hides it. A null profile is passed, while
        // continueWithdrawGuideTest3 passes its saved one.
        showLoading(null)
        presenter.requestUserMovieTicket(episode, null)
    }

    //有影票：弹出“已使用影票”提示条并播放
    fun canUserMovieTicket(episode: DramaItem2.EpisodeItem, profile: UserProfile?) {
        hideLoading()
        DataCenter.getInstance().userMode { MovieTicketVisibilityCallback(this, episode, profile).invoke(it) }
        flUseMovieTicket.visibility = View.VISIBLE
        // Cancels a slide still running, so a second unlock restarts the animation from the
        // bottom.
        flUseMovieTicket.animate().cancel()
        // post waits for the pending layout so height reflects the now-visible bar. Starting
        // translationY at that height slides the bar up to 0 over 300 ms.
        flUseMovieTicket.post {
            flUseMovieTicket.translationY = flUseMovieTicket.height.toFloat()
            flUseMovieTicket.animate()
                .translationY(0f)
                .setDuration(300L)
                .setListener(HideFlUseMovieTicketAnimatorListener(this))
                .start()
        }
        dramaRewardArrived(episode, profile)
        // The flag is cleared before navigating, so the withdraw page opens once per choice.
        if (whenCanUserMovieTicketGotoWithdrawPage) {
            whenCanUserMovieTicketGotoWithdrawPage = false
            DramaRouterPath.jumpToWithdraw(this)
        }
    }

    //没有影票：先看是否会员优惠，再按运营模式出解锁弹窗
    fun canNotUserMovieTicket(episode: DramaItem2.EpisodeItem) {
        hideLoading()
        // Buttons are bound before the member check runs, so the dialog already carries this
        // episode's actions whenever a later step shows it.
        bindUnlockDramaDialog(episode)
        DataCenter.getInstance().isMemberUser { isMember -> CanNotUserMovieTicketCallback(this, episode).invoke(isMember) }
    }

    //解锁弹窗：按广告 ecpm 显示返利后弹出
    fun unlockDramaDialogShow(episode: DramaItem2.EpisodeItem) {
        // Binding again replaces actions captured for any earlier episode. Loading then covers the
        // ad preload, whose loader goes to the callback.
        bindUnlockDramaDialog(episode)
        showLoading(null)
        presenter.preloadUnlockAd(Callback2 { loader -> CanNotUserMovieTicketDialogCallback(this, episode).invoke(loader) })
    }

    //解锁弹窗的按钮：看广告解锁 / 关闭 / 开会员
    private fun bindUnlockDramaDialog(episode: DramaItem2.EpisodeItem) {
        // Each Runnable captures the episode, so every new episode needs a rebind. Open and its
        // timeout share one action, and close and back share another.
        unlockDramaDialog.openRunnable = Runnable {
            DataCenter.getInstance().requestUserStatisticalData { CanNotUserMovieTicketStatCallback(this, episode).invoke(it) }
        }
        unlockDramaDialog.openTimeOutRunnable = unlockDramaDialog.openRunnable
        unlockDramaDialog.closeRunnable = Runnable {
            DataCenter.getInstance().requestUserStatisticalData { CanNotUserMovieTicketStatCallback2(this, episode).invoke(it) }
        }
        unlockDramaDialog.backPressedRunnable = unlockDramaDialog.closeRunnable
        unlockDramaDialog.gotoMemberRunnable = CanNotUserMovieTicketRunnable(this, episode)
    }

    //服务端发放了解锁：弹奖励弹窗，关闭后继续播放
    fun addMovieTicketSuccess(profile: UserProfile, current: Int, episode: DramaItem2.EpisodeItem?) {
        hideLoading()
        // A null episode stops here after loading is hidden, so neither the reward dialog nor the
        // success-ad check runs.
        if (episode == null) return
        DataCenter.getInstance().userMode { MovieTicketSuccessCallback(profile, this, episode).invoke(it) }
        presenter.checkShowUnlockSuccessAd()
    }

    fun addMovieTicketError(msg: String?, current: Int, episode: DramaItem2.EpisodeItem?) {
        hideLoading()
        // A null or empty message shows no toast. A non-null episode falls back exactly as a
        // failed reward does.
        if (!msg.isNullOrEmpty()) ToastUtils.showShort(msg)
        episode?.let { dramaRewardArrivedFail(it) }
    }

    //剧末奖励影票
    fun addMovieTicketByOverSuccess(profile: UserProfile, current: Int) {
        DataCenter.getInstance().userMode {
            // The listener receives DataCenter's containsKeyword result for the user mode, not the
            // mode itself.
            DramaPlayActivityAddMovieTicketByOverSuccessListener(this, profile).invoke(DataCenter.getInstance().containsKeyword(it))
        }
    }

    //按运营模式与等级选一个解锁成功弹窗交给 callBack
    fun successMovieTicketDramaDialog(callBack: (BaseDialog) -> Unit) {
        OperateModeUtil.getInstance().getOperateMode { SuccessDialogCallback(this, callBack).invoke(it) }
    }

    //看完一集的奖励到账：奖励弹窗
    fun receiveAward1Success(index: Int, accountInfo: UserAccountInfo) {
        // Account info is repacked because ReceiveAwardDialogCallback works with a UserProfile.
        val profile = UserProfile()
        profile.userDetail = accountInfo.accountProfile
        profile.balance = accountInfo.balance
        profile.awardBalance = accountInfo.awardBalance
        profile.userExp = accountInfo.userExp
        //DramaBalanceView1 显示 userId 为余额、sessionToken 为本次奖励
        profile.userId = accountInfo.balance.toString()
        profile.sessionToken = accountInfo.awardBalance.toString()
        successMovieTicketDramaDialog(ReceiveAwardDialogCallback(profile, this))
    }

    //提现引导 3 的浮窗关掉后，继续查影票播放
    private fun continueWithdrawGuideTest3() {
        // Returns at once unless an episode was parked. Both fields are cleared before the
        // request, so a second trigger finds nothing to replay.
        val episode = isWithdrawGuideTest3CurrentEpisode ?: return
        val bean = isWithdrawGuideTest3CurrentMovieTicketBalanceBean
        isWithdrawGuideTest3CurrentEpisode = null
        isWithdrawGuideTest3CurrentMovieTicketBalanceBean = null
        EventBus.getDefault().post(StatusHolder(1))
        presenter.requestUserMovieTicket(episode, bean)
    }

    // ---------------- 红包 ----------------

    fun pauseScanRedPacked() {
        DataCenter.getInstance().userMode { PauseScanRedPackedLambda.invoke(it) }
    }

    fun resumeScanRedPacked() {
        DataCenter.getInstance().userMode { ResumeScanRedPacketCallback.invoke(it) }
    }

    //雷达红包
    fun applyRadarRedpackBean(radarRedpackBean: ActivityInfo2) {
        // Without the view, no callback is bound and scanning never starts.
        val view = radarRedPacketsView ?: return
        view.visibility = View.VISIBLE
        // Every callback is assigned before bindRedPacketData and startScanRedPacked, so all are
        // in place when the data is bound and scanning begins.
        view.onShowCallback = RadarRedpackBeanCallback9(this)
        view.onCloseListener = { ApplyRadarRedpackBeanCallback2(this).invoke() }
        view.onFinishCallback = { ApplyRadarRedpackLambda10(this).invoke() }
        view.onDismissCallback = { ApplyRadarRedpackLambda11(this).invoke() }
        view.rewardCallback = { RadarRedpackBeanCallback8(this).invoke(it) }
        // Adapts the view's result lambda to the Callback2 the handler expects, passing the award
        // string through unchanged.
        view.fetchCallback = { count, result ->
            ApplyRadarRedpackBeanCallback4(this, radarRedpackBean).invoke(count, Callback2 { award: String -> result(award) })
        }
        view.cacheCallback = { ApplyRadarRedpackBeanCallback18(this).invoke(it) }
        view.fanliClickCallback = { ready -> ApplyRadarRedpackBeanCallback3(this).invoke(Callback2 { ready(it) }) }
        view.envelopeCallback = { value, active -> ApplyRadarRedpackBeanCallback15(this).invoke(value, active) }
        view.fanliSuccessCallback = { value, active -> ApplyRadarRedpackBeanCallback16(this).invoke(value, active) }
        view.fanliFailCallback = { value, active -> ApplyRadarRedpackBeanCallback17(this).invoke(value, active) }
        view.textCallback = { ApplyRadarRedpackBeanCallback5(this).invoke(it) }
        view.prizeCallback = { ApplyRadarRedpackBeanCallback6(this).invoke(it) }
        view.numberCallback = { ApplyRadarRedpackBeanCallback7(this).invoke(it) }
        view.doubleItCallback = { a, b, active -> ApplyRadarRedpackLambda12(this).invoke(a, b, active) }
        view.twoPartCallback = { a, b, active -> ApplyRadarRedpackLambda13(this).invoke(a, b, active) }
        view.twoPartCallback2 = { a, b, active -> ApplyRadarRedpackLambda14(this).invoke(a, b, active) }
        view.setupCallback = { cb -> ApplyRadarRedpackLambda1(this).invoke(Callback2 { cb(it) }) }
        view.bindRedPacketData(radarRedpackBean)
        RadarRedPacketsCenter.getInstance().startScanRedPacked()
    }

    //进度红包：展示埋点（红包视图 DoubleItRedEnvelopeView 还没有）
    fun applyProgressRedpackBean(progressRedpackBean: ActivityAward) {
        ApplyProgressRedpackLambda4(this).invoke(progressRedpackBean)
    }

    // ---------------- 事件 ----------------

    //雷达红包奖励结果：失败(count < 0)时收起 loading、继续扫描，成功时刷新余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadarAwardEvent(event: ReportItem) {
        hideLoading()
        // Example: count -1 hides loading and resumes scanning. Count 0 counts as success and
        // refreshes the balance.
        if (event.count < 0) {
            resumeScanRedPacked()
        } else {
            dramaBalanceView.refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebFloatWindowClosed(event: EmptyStub) {
        // The float window closing is the second trigger for resuming a parked withdraw-guide
        // episode.
        continueWithdrawGuideTest3()
    }

    /**
     * 播放 fragment 回给播放页的事件
     * */
    interface DramaPlayCallback {
        fun onPageSelected(position: Int)
        fun onEpisodeChanged(episodeNo: Int)
        fun onUnlockRequested(episodeItem: DramaItem2.EpisodeItem)
        fun onUnlockClicked(episodeItem: DramaItem2.EpisodeItem)
        fun onProgressUpdated(progressMills: Int)
        fun onVideoPrepared()
        fun onVideoError()
        fun closeOnClick()
        fun onDurationChanged(durationMills: Int)
        fun onDramaLoaded(dramaItem: DramaItem2)
        fun onDramaItemChanged(nextDramaItem: DramaItem2)
        fun onPlayStarted()
        fun onPlayFinished()

        //穿山甲：一集开始播放，与快手的 onPageSelected 相同
        fun onEpisodeStarted(episodeNo: Int) {
            onPageSelected(episodeNo)
        }

        //穿山甲：最后一集播完
        fun onPlayFinished(dramaItem: DramaItem2) {
            onPlayFinished()
            onDramaItemChanged(dramaItem)
        }
    }

    companion object {
        /**
         * Each key names both the extra read by readArguments and the Autowired field. intentOf
         * writes every key except KEY_FROM and KEY_CONTINUE_ENTRANCE.
         */
        const val KEY_DRAMA_ID = "DRAMA_ID"
        const val KEY_FROM = "FROM"
        const val KEY_MODULE_NAME = "MODULE_NAME"
        const val KEY_MODULE_ORDER = "MODULE_ORDER"
        const val KEY_SEARCH_KEYWORDS = "SEARCH_KEYWORDS"
        const val KEY_CONTINUE_ENTRANCE = "CONTINUE_ENTRANCE"
        const val KEY_DRAMA_SOURCE_TYPE = "DRAMA_SOURCE_TYPE"

        const val SOURCE_CSJ = 1
        const val SOURCE_KS = 2

        //从通知等 App 外入口打开
        const val FROM_OUTSIDE = 1

        /**
         * Used only by showLoadingAutoHide.
         */
        private const val LOADING_AUTO_HIDE_MS = 1500L

        //打开一部剧（来源按 DataCenter 的剧来源）
        @JvmStatic
        fun openDramaPlay(dramaId: String, moduleName: String, moduleOrder: Int, searchKeywords: String, context: Context?) {
            // A null context does nothing. Source 0 leaves the fragment choice to DataCenter in
            // onCreate.
            val ctx = context ?: return
            ctx.startActivity(intentOf(ctx, dramaId, moduleName, moduleOrder, searchKeywords, 0))
        }

        @JvmStatic
        fun start(dramaId: String, moduleName: String, moduleOrder: Int, searchKeywords: String, context: Context) {
            openDramaPlay(dramaId, moduleName, moduleOrder, searchKeywords, context)
        }

        //快手剧场里点中的剧：记下剧信息，交给快手播放 fragment
        @JvmStatic
        fun openDramaPlayFromData(context: Context, drama: DramaDetail2) {
            // The drama is passed through DataCenter rather than the intent. The empty id and
            // module fields leave the KS source extra as the only value that matters.
            DataCenter.getInstance().setConfig(drama)
            context.startActivity(intentOf(context, "", "", 0, "", SOURCE_KS))
        }

        private fun intentOf(
            context: Context, dramaId: String, moduleName: String, moduleOrder: Int, searchKeywords: String, sourceType: Int
        ): Intent {
            val intent = Intent(context, DramaPlayActivity::class.java)
            intent.putExtra(KEY_DRAMA_ID, dramaId)
            intent.putExtra(KEY_MODULE_NAME, moduleName)
            intent.putExtra(KEY_MODULE_ORDER, moduleOrder)
            intent.putExtra(KEY_SEARCH_KEYWORDS, searchKeywords)
            intent.putExtra(KEY_DRAMA_SOURCE_TYPE, sourceType)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
