/*
 * Runs the main drama screen's start-up flow and its new-user ads, and reports results to the
 * attached DramaMainView. Flow methods read an operate-mode integer from OperateModeUtil and hand
 * handler objects to DataCenter or UserUtil, passing this presenter to most of them. The new-user
 * inner-screen ad races a load against a timer built from fastAdConfig; adLoadingFlag and
 * adLoadedFlag under adLock decide which side reports. The compare ad is shown only when both its
 * load callback and showCompareAdIfReady have run, tracked by startedFlag, dialogReadyFlag and
 * finishedFlag under compareLock. Callers should set lastActionTime before a load so that failure
 * delays can be worked out.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityAward
import unnamed.AdError
import unnamed.AwardReceivedEvent
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.BackgroundExecutor
import unnamed.DramaMainView
import unnamed.LifecycleCallbacks
import unnamed.LocalStateStore
import unnamed.StringDecryptor

/**
 * MainPresenter
 */
class DramaMainPresenter : LifecycleCallbacks {

    /**
     * Set by the owner and cleared in destroy. Every use goes through view?, so callbacks that
     * arrive after destroy drop their UI updates.
     */
    var view: DramaMainView? = null
    /**
     * Becomes true once the timeout timer fires, and is reset to false when a new timer starts.
     * Load callbacks act on their result only while it is false.
     */
    private val adLoadingFlag = AtomicBoolean(false)
    /**
     * Set true by both onAdLoaded and onAdFailed of the inner-screen ad. When the timer fires and
     * finds it true, the timeout callback is skipped.
     */
    private val adLoadedFlag = AtomicBoolean(false)
    /**
     * Holds the timer subscriber and the load callbacks apart, so whichever side takes the lock
     * first decides the outcome.
     */
    private val adLock = Any()
    //加载超时窗口（目前是3s）
    internal var timeoutMillis = 3000L
    /**
     * Created on the first loadCompareAd call and never set back to null. While it is null,
     * showCompareAdIfReady does nothing.
     */
    private var adConfig: ACompareLoadCenter.LoadParams? = null

    //广告定时器
    private var timeoutDisposable: Disposable? = null
    /**
     * startedFlag and dialogReadyFlag are both true only after the compare ad loaded. A failure
     * sets started to true and dialogReady to false.
     */
    private val startedFlag = AtomicBoolean()
    private val dialogReadyFlag = AtomicBoolean()
    /**
     * Marks that the page side is ready to show. It is set by showCompareAdIfReady, or up front by
     * loadCompareAd with compareAd = true.
     */
    private val finishedFlag = AtomicBoolean()
    /**
     * Guards the three flags above, so that either showCompareAdIfReady or onAdLoaded performs the
     * show, whichever of them runs second.
     */
    private var compareLock = Any()
    /**
     * Start time in epoch milliseconds of the timeoutMillis window that onAdFailed measures
     * against. It stays 0 until a caller sets it.
     */
    internal var lastActionTime = 0L


    /**
     * All flags start false: no timeout, no load result and no page readiness.
     */
    init {
        adLoadingFlag.set(false)
        adLoadedFlag.set(false)
        lastActionTime = 0L
        startedFlag.set(false)
        dialogReadyFlag.set(false)
        finishedFlag.set(false)

    }

    /**
     * Both handlers receive isNewRed and this presenter. DataCenter decides which of them is
     * invoked.
     */
    fun receiveAward(isNewRed: Boolean = false) {
        DataCenter.getInstance().fetchUserInfo(
            DramaMainPresenterReceiveAward1(isNewRed, this),
            DramaMainPresenterReceiveAward2(isNewRed, this)
        )
    }

    /**
     * Stops a pending timeout so its callback can no longer fire. Does nothing when no timer was
     * started.
     */
    fun cancelTimeoutTimer() {
        timeoutDisposable?.dispose()
    }

    /**
     * A null source type is passed on as 0 together with the resolved operate mode.
     */
    fun requestTab() {
        DataCenter.getInstance()
            .getDramaSourceType { sourceType ->
                OperateModeUtil.getInstance()
                    .getOperateMode(
                        DramaMainPresenterRequestTab11(
                            this, sourceType ?: 0
                        )
                    )
            }
    }


    /**
     * 检查是否需要显示新用户提示
     */
    fun checkNewUserTip() {
        // Passes the Boolean from the private check straight to the view.
        checkNewUserTip {
            view?.showNewUserTip(it)
        }
    }

    /**
     * Only drops the view reference. Pending timers and ad loads keep running, but their view
     * calls become no-ops.
     */
    override fun destroy() {
        view = null
    }

    /**
     * 检查是否需要显示悬浮窗
     */
    fun needShowFloatWindow(onResult: (Boolean) -> Unit) {
        // onResult is called by the handler once the operate mode is known.
        OperateModeUtil.getInstance()
            .getOperateMode(
                DramaMainPresenterNeedShowFloatWindow1(
                    onResult
                )
            )
    }

    fun showNewUserRedPocketDialog(displayWithdrawConfig: Boolean) {
        view?.showNewUserRedPocketDialog(displayWithdrawConfig)
    }

    /**
     * 开启普通流程
     */
    fun startMainFlow(activity: Activity) {
        // Dispatches on the operate mode. Values outside 1 to 5 do nothing.
        OperateModeUtil.getInstance()
            .getOperateMode { localMode ->
                when (localMode) {

                    // Mode 5 starts no further flow here.
                    5 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    }

                    4 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // Mode 4 asks UserUtil about the new-user red pocket, with a handler that
                        // keeps both the presenter and the activity.
                        UserUtil.needShowNewUserRedPocket(
                            MainFlowDispatchHandler(
                                this, activity
                            )
                        )
                    }

                    3 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // Mode 3 goes straight to the new-user tip check.
                        checkNewUserTip()
                    }

                    2 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        // Mode 2 queries the withdraw status only when the stored date is not
                        // today, for example on the first entry of a day; otherwise it goes
                        // straight to the tip check.
                        if (!LocalStateStore.isDateToday()) {
                            DataCenter.getInstance()
                                .queryWithdrawStatus(MainFlowNewUserCheckHandler(this))
                        } else {
                            checkNewUserTip()
                        }
                    }

                    1 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // Mode 1 hands the flow to the withdraw-guide test, with a handler that
                        // keeps the activity.
                        DataCenter.getInstance()
                            .getWithdrawGuideTest(MainFlowRouteHandler(this, activity))
                    }
                }
            }

    }

    fun checkShowFloatWindow() {
        OperateModeUtil.getInstance().getOperateMode { localMode ->
            if (localMode == 4) {
                // Only mode 4 asks UserUtil whether to show the new-user guide; other modes do
                // nothing.
                UserUtil.needShowNewUserGuide(ShowFloatWindowCallback(this))
            }
        }
    }

    /**
     * 预加载短剧信息
     */
    fun checkPreLoadDramaA(activity: Activity) {
        // The handler receives only the activity, not this presenter.
        OperateModeUtil.getInstance().getOperateMode(PreLoadDramaACallback(activity))
    }

    /**
     * Nothing is paused, so a running timer or ad load continues while the screen is paused.
     */
    override fun pause() {

    }

    override fun resume() {
    }

    /**
     * 对比广告已加载且新用户红包弹窗未关闭时展示
     */
    private fun showCompareAdIfReady() {
        // Example: if this runs before the ad loads, both flags are still false, so only
        // finishedFlag is set and the later onAdLoaded performs the show. After a failure,
        // dialogReadyFlag is false, so nothing is shown.
        if (adConfig != null) {
            synchronized(compareLock) {
                if (startedFlag.get() && dialogReadyFlag.get()) {
                    // Comparing with false means a null view (after destroy) counts as not
                    // showing.
                    if (view?.newUserRedPocketDialogIsDismiss() == false) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                adConfig?.pages?.toString()
                        // adConfig was checked to be non-null above and is never reset to null in
                        // this class.
                        ACompareLoadCenter.instance.showLoaded(adConfig!!)
                    }
                }
                // Set even when nothing was shown, so that a later onAdLoaded can show the ad.
                finishedFlag.set(true)
            }
        }
    }

    /**
     * 加载对比广告
     */
    private fun loadCompareAd(
        activity: Activity,
        adPosition: String,
        compareAd: Boolean = false
    ) {
        // The config is built only once. Later calls reuse the first activity and position even if
        // they pass different ones.
        if (adConfig == null) {
            val config = ACompareLoadCenter.LoadParams()
            config.activity = activity
            // The pages map holds a single entry: adPosition mapped to a PositionConfig priced at
            // 1.0.
            config.pages = mutableMapOf<String, ACompareLoadCenter.LoadParams.PositionConfig>().apply {
                put((adPosition), ACompareLoadCenter.LoadParams.PositionConfig().apply {
                    price = 1.0
                })
            }
            adConfig = config
            // The listener is attached once, together with the config, and serves every later
            // loadAll on it.
            adConfig!!.callback = object : AdEventListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    synchronized(compareLock) {
                        // The page side was ready first, so the ad is shown here as soon as it has
                        // loaded.
                        if (finishedFlag.get()) {
                            if (view?.newUserRedPocketDialogIsDismiss() == false) {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                        adConfig?.pages?.toString()
                                ACompareLoadCenter.instance.showLoaded(adConfig!!)
                            }
                        }
                        // Records the successful load so that a later showCompareAdIfReady shows
                        // the ad.
                        startedFlag.set(true)
                        dialogReadyFlag.set(true)
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Resumes the dialog countdown that onAdShowed paused.
                    view?.resumeNewUserRedPocketDialogOpenTimber()
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                    synchronized(compareLock) {
                        // started true with dialogReady false makes showCompareAdIfReady skip the
                        // show and only mark finished.
                        startedFlag.set(true)
                        dialogReadyFlag.set(false)
                    }
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    // The dialog countdown is paused only while the dialog is still visible.
                    if (view?.newUserRedPocketDialogIsDismiss() == false) {
                        view?.pauseNewUserRedPocketDialogOpenTimber()
                    }
                }

                override fun onAdShowFailed(error: AdError?) {
                    super.onAdShowFailed(error)
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + error?.message
                }

            }
        }
        // With compareAd set, the page counts as ready at once, so onAdLoaded shows the ad
        // directly if the dialog is still open.
        if (compareAd) {
            finishedFlag.set(true)
        }
        // Every call issues a load, including calls that reuse an existing adConfig.
        ACompareLoadCenter.instance.loadAll(adConfig!!, 8000L)
    }


    /**
     * 加载，并展示新用户广告
     */
    private fun loadAndShowNewUserInnerScreenAd(
        activity: Activity,
        adPosition: String,
        onResult: ((Boolean) -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        //加载广告
        val builder = AdRequest()
        builder.setActivity(activity)
        builder.setAdPosition(adPosition)

        // The loader is created now but only requested from the fastAdConfig callback at the end
        // of this method.
        val loader = AdLoader2(builder)
        loader.setAdListener(object : AdEventListener() {
            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val failMsg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                synchronized(adLock) {
                    // Only acts before the timer has fired. After a timeout, the failure just
                    // marks the ad as settled.
                    if (!adLoadingFlag.get()) {
                        cancelTimeoutTimer()
                        val waitPos = System.currentTimeMillis()
                        //距离超时窗口结束还剩的时间
                        val interval = timeoutMillis - (System.currentTimeMillis() - lastActionTime)
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val detail =
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(
                                lastActionTime
                            ) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + TimeUtils.millis2String(waitPos) +
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + interval +
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        if (interval > 0) {
                            BackgroundExecutor.runDelayed({
                                onResult?.invoke(false)
                            }, interval)
                        } else {
                            onResult?.invoke(false)
                        }
                    }
                    // Set even on failure, so that the timer does not also invoke its timeout
                    // callback.
                    adLoadedFlag.set(true)
                }

            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                synchronized(adLock) {
                    if (!adLoadingFlag.get()) {
                        cancelTimeoutTimer()
                        // A load before the timeout fetches fastAdConfig again and hands the
                        // loader, this presenter, onResult and the activity to the callback.
                        DataCenter.getInstance()
                            .fastAdConfig(
                                NewUserAdLoadedCallback(
                                    loader,
                                    this@DramaMainPresenter,
                                    onResult,
                                    activity
                                )
                            )
                    }
                    adLoadedFlag.set(true)
                }

            }

            override fun onAdClosed() {
                super.onAdClosed()
                // onDismiss runs on close whatever the load or show outcome was.
                onDismiss?.invoke()
            }

            override fun onAdShowFailed(error: AdError?) {
                super.onAdShowFailed(error)
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + error?.message
                // Reports false at once, without the timeout-window delay that onAdFailed applies.
                onResult?.invoke(false)
            }

        })

        //请求配置
        DataCenter.getInstance()
            .fastAdConfig(NewUserAdRewardCallback(loader))
    }

    /**
     * Resets the timeout state and disposes any earlier timer before a new one is scheduled.
     */
    private fun startNewUserInnerScreenAdTimber(timeoutCallback: (() -> Unit)?) {
        //进定时器
        adLoadingFlag.set(false)
        timeoutDisposable?.dispose()
        DataCenter.getInstance().fastAdConfig { fastAdConfig ->
            val timeout = fastAdConfig?.firstAdTimeoutSec ?: 0.0
            // A null config or a firstAdTimeoutSec of 0 starts no timer, so load callbacks are
            // never blocked by a timeout.
            if (timeout > 0) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + timeout + ""
                // toLong truncates, so 2.7 s waits 2 s and 0.5 s fires almost immediately. The
                // result is delivered on the main thread.
                timeoutDisposable = Observable.timer(timeout.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        synchronized(adLock) {
                            // Neither a load nor a failure has arrived yet, so the caller is told
                            // about the timeout.
                            if (!adLoadedFlag.get()) {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                timeoutCallback?.invoke()
                            }
                            // Set whatever the outcome, so that later load or failure callbacks
                            // skip their result handling.
                            adLoadingFlag.set(true)
                        }

                    }
            }
        }
    }

    /**
     * The handler receives onResult and calls it with the check's outcome.
     */
    private fun checkNewUserTip(onResult: (Boolean) -> Unit) {
        DataCenter.getInstance()
            .isLotteryAndLevelWithdrawVersion(NewUserTipCheckCallback(onResult))
    }

    /**
     * 内购页关闭后继续新用户提示
     */
    fun onInnerBuyClosed() {
        // Closing the inner-purchase page reruns the same tip check as checkNewUserTip.
        checkNewUserTip()
    }

    /**
     * 广告加载页结束后打开新用户红包：领取奖励并展示结果
     */
    fun openNewUserRedPocket() {
        // Uses receiveAward with isNewRed = false.
        receiveAward()
    }

    /**
     * 翻倍红包弹窗关闭后：通知余额刷新，继续新用户提示
     */
    fun notifyActivityAdSucceeded(success: Boolean, award: ActivityAward?) {
        // Only a success posts AwardReceivedEvent and shows the tip with true; a failure does
        // nothing.
        if (!success) return
        EventBus.getDefault().post(AwardReceivedEvent())
        view?.showNewUserTip(true)
    }

    fun showNewUserTipIfNeeded() {
        checkNewUserTip()
    }

    /**
     * Same field that the companion's updateLastActionTime and setAdLoadStartTimeFor write.
     */
    fun setLastActionTime(time: Long) {
        lastActionTime = time
    }

    /**
     * Public entry point for the private loader, with unchanged arguments.
     */
    fun loadAndShowNewUserInnerScreenAdFor(
        activity: Activity,
        adPosition: String,
        onResult: ((Boolean) -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        loadAndShowNewUserInnerScreenAd(activity, adPosition, onResult, onDismiss)
    }

    /**
     * Public entry point for the private timer start.
     */
    fun startNewUserInnerScreenAdTimerFor(timeoutCallback: (() -> Unit)?) {
        startNewUserInnerScreenAdTimber(timeoutCallback)
    }

    /**
     * JvmStatic entry points, callable from Java, that reach this presenter's private ad methods
     * for a given instance.
     */
    companion object {
        @JvmStatic
        fun updateLastActionTime(presenter: DramaMainPresenter, time: Long) {
            // This and setAdLoadStartTimeFor both write the same field.
            presenter.lastActionTime = time
        }

        @JvmStatic
        fun setAdLoadStartTimeFor(presenter: DramaMainPresenter, time: Long) {
            presenter.lastActionTime = time
        }

        @JvmStatic
        fun loadAndShowNewUserInnerScreenAdFor(
            presenter: DramaMainPresenter,
            activity: Activity,
            adPosition: String,
            onResult: ((Boolean) -> Unit)?,
            onDismiss: (() -> Unit)?
        ) {
            presenter.loadAndShowNewUserInnerScreenAd(activity, adPosition, onResult, onDismiss)
        }

        @JvmStatic
        fun startNewUserInnerScreenAdTimerFor(presenter: DramaMainPresenter, timeoutCallback: (() -> Unit)?) {
            presenter.startNewUserInnerScreenAdTimber(timeoutCallback)
        }

        @JvmStatic
        fun loadCompareAdFor(
            presenter: DramaMainPresenter,
            activity: Activity,
            adPosition: String,
            compareAd: Boolean = false
        ) {
            // compareAd = true shows the ad as soon as it loads, while false waits for
            // showRedPocketIfReadyFor.
            presenter.loadCompareAd(activity, adPosition, compareAd)
        }

        @JvmStatic
        fun loadNewUserRedPocketAd(presenter: DramaMainPresenter, activity: Activity, adPosition: String) {
            // Leaves compareAd at false, so the ad is shown only after showRedPocketIfReadyFor has
            // also run.
            presenter.loadCompareAd(activity, adPosition)
        }

        @JvmStatic
        fun showRedPocketIfReadyFor(presenter: DramaMainPresenter) {
            // Runs the show check; it does nothing until loadCompareAd has created adConfig.
            presenter.showCompareAdIfReady()
        }
    }

}
