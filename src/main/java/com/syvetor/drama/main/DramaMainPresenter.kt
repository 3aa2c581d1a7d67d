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
import unnamed.AdError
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

    var view: DramaMainView? = null
    private val adLoadingFlag = AtomicBoolean(false)
    private val adLoadedFlag = AtomicBoolean(false)
    private val adLock = Any()
    //加载超时窗口（目前是3s）
    private var timeoutMillis = 3000L
    private var adConfig: ACompareLoadCenter.LoadParams? = null

    //广告定时器
    private var timeoutDisposable: Disposable? = null
    private val startedFlag = AtomicBoolean()
    private val dialogReadyFlag = AtomicBoolean()
    private val finishedFlag = AtomicBoolean()
    private var compareLock = Any()
    private var lastActionTime = 0L


    init {
        adLoadingFlag.set(false)
        adLoadedFlag.set(false)
        lastActionTime = 0L
        startedFlag.set(false)
        dialogReadyFlag.set(false)
        finishedFlag.set(false)

    }

    fun receiveAward(isNewRed: Boolean = false) {
        DataCenter.getInstance().fetchUserInfo(
            receiveAwardSuccessCallback(isNewRed, this),
            receiveAwardErrorCallback(isNewRed, this)
        )
    }

    fun cancelTimeoutTimer() {
        timeoutDisposable?.dispose()
    }

    fun requestTab() {
        DataCenter.getInstance()
            .getDramaSourceType { sourceType ->
                OperateModeUtil.getInstance()
                    .getOperateMode(
                        requestTabCallback(
                            this, sourceType
                        )
                    )
            }
    }


    /**
     * 检查是否需要显示新用户提示
     */
    fun checkNewUserTip() {
        checkNewUserTip {
            view?.showNewUserTip(it)
        }
    }

    override fun destroy() {
        view = null
    }

    /**
     * 检查是否需要显示悬浮窗
     */
    fun needShowFloatWindow(onResult: (Boolean) -> Unit) {
        OperateModeUtil.getInstance()
            .getOperateMode(
                checkNeedShowFloatWindowCallback(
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
        OperateModeUtil.getInstance()
            .getOperateMode { localMode ->
                when (localMode) {

                    5 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    }

                    4 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        UserUtil.needShowNewUserRedPocket(
                            startMainFlowUserCallback(
                                this, activity
                            )
                        )
                    }

                    3 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        checkNewUserTip()
                    }

                    2 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                        if (!LocalStateStore.isDateToday()) {
                            DataCenter.getInstance()
                                .queryWithdrawStatus(startMainFlowFetchCallback(this))
                        } else {
                            checkNewUserTip()
                        }
                    }

                    1 -> {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        DataCenter.getInstance()
                            .getWithdrawGuideTest(startMainFlowCountCallback(this, activity))
                    }
                }
            }

    }

    fun checkShowFloatWindow() {
        OperateModeUtil.getInstance().getOperateMode { localMode ->
            if (localMode == 4) {
                UserUtil.needShowNewUserGuide(checkShowFloatWindowCallback(this))
            }
        }
    }

    /**
     * 预加载短剧信息
     */
    fun checkPreLoadDramaA(activity: Activity) {
        OperateModeUtil.getInstance().getOperateMode(checkPreLoadDramaCallback(activity))
    }

    override fun pause() {

    }

    override fun resume() {
    }

    /**
     * 对比广告已加载且新用户红包弹窗未关闭时展示
     */
    private fun showCompareAdIfReady() {
        if (adConfig != null) {
            synchronized(compareLock) {
                if (startedFlag.get() && dialogReadyFlag.get()) {
                    if (view?.newUserRedPocketDialogIsDismiss() == false) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                adConfig?.pages?.toString()
                        ACompareLoadCenter.lazyInstance.showLoaded(adConfig!!)
                    }
                }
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
        if (adConfig == null) {
            val config = ACompareLoadCenter.LoadParams()
            config.activity = activity
            config.pages = mutableMapOf<String, ACompareLoadCenter.LoadParams.PositionConfig>().apply {
                put((adPosition), ACompareLoadCenter.LoadParams.PositionConfig().apply {
                    ratio = 1.0
                    position = 1
                })
            }
            adConfig = config
            adConfig!!.callback = object : AdEventListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    synchronized(compareLock) {
                        if (finishedFlag.get()) {
                            if (view?.newUserRedPocketDialogIsDismiss() == false) {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                                        adConfig?.pages?.toString()
                                ACompareLoadCenter.lazyInstance.showLoaded(adConfig!!)
                            }
                        }
                        startedFlag.set(true)
                        dialogReadyFlag.set(true)
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    view?.resumeNewUserRedPocketDialogOpenTimber()
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                    synchronized(compareLock) {
                        startedFlag.set(true)
                        dialogReadyFlag.set(false)
                    }
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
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
        if (compareAd) {
            finishedFlag.set(true)
        }
        ACompareLoadCenter.lazyInstance.loadAll(adConfig!!, 8000L)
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

        val loader = AdLoader2(builder)
        loader.setAdListener(object : AdEventListener() {
            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val failMsg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + msg
                synchronized(adLock) {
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
                        DataCenter.getInstance()
                            .fastAdConfig(
                                newUserInnerScreenAdLoadedCallback(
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
                onDismiss?.invoke()
            }

            override fun onAdShowFailed(error: AdError?) {
                super.onAdShowFailed(error)
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + error?.message
                onResult?.invoke(false)
            }

        })

        //请求配置
        DataCenter.getInstance()
            .fastAdConfig(newUserInnerScreenAdFetchCallback(loader))
    }

    private fun startNewUserInnerScreenAdTimber(timeoutCallback: (() -> Unit)?) {
        //进定时器
        adLoadingFlag.set(false)
        timeoutDisposable?.dispose()
        DataCenter.getInstance().fastAdConfig { fastAdConfig ->
            val timeout = fastAdConfig?.firstAdTimeoutSec ?: 0.0
            if (timeout > 0) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + timeout + ""
                timeoutDisposable = Observable.timer(timeout.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        synchronized(adLock) {
                            if (!adLoadedFlag.get()) {
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                timeoutCallback?.invoke()
                            }
                            adLoadingFlag.set(true)
                        }

                    }
            }
        }
    }

    private fun checkNewUserTip(onResult: (Boolean) -> Unit) {
        DataCenter.getInstance()
            .checkLotteryAndLevelWithdraw(checkNewUserTipCallback(onResult))
    }

}
