/*
 * Decides whether a tab-switch ad may run, then preloads, loads and shows it when the user lands
 * on DramaFuliFragment or DramaMineFragment. The gate and the position lookup both depend on the
 * operate mode and the withdraw guide count, and fetchPositions caches the two position ids once
 * both are known. checkShowSwitchAd throttles by the time of the last ad close and waits for the
 * target fragment to finish loading before loadSwitchAd loads both positions together. The load
 * listener checks the throttle again, honours skipPreload, and on close records the time and
 * preloads the next pair. All state lives in the companion, so every caller of the singleton
 * shares it.
 */
package com.syvetor.drama.util

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.fuli.DramaFuliFragment
import com.syvetor.drama.mine.DramaMineFragment
import unnamed.AdError
import unnamed.AdEventListener
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

/**
 * The private constructor means the only instance is the one built in InstanceHolder, which both
 * getInstance functions return.
 */
class TabSwitchUtil private constructor() {

    object InstanceHolder {
        private val instance = TabSwitchUtil()
        fun getInstance(): TabSwitchUtil = instance
    }

    /**
     * Holds the shared throttle time, interval, show switch, cached positions and per-page wait
     * flags; lastLoadTime starts at 0, so the first throttle check always passes.
     */
    companion object {
        // 单例实例
        private val instance: TabSwitchUtil = InstanceHolder.getInstance()
        // 记录上次广告关闭的时间（毫秒）
        private var lastLoadTime = 0L
        // 默认间隔，后期可以动态控制（毫秒）
        private var adIntervalMillis: Long = 60 * 1000

        // 加载完成后是否跳过展示
        private var skipPreload = true

        init {
            // Kotlin runs property initializers and init blocks in textual order, so
            // adIntervalMillis already holds its 60000 ms default before the config callback can
            // overwrite it.
            initAdIntervalSec()
        }

        /**
         * Empty means not yet resolved; only a passing gate in fetchPositions fills these.
         */
        private var firstPosition = ""
        private var secondPosition = ""
        fun getInstance(): TabSwitchUtil {
            return instance
        }

        private fun initAdIntervalSec() {
            // 从广告配置中获取间隔，单位转换为毫秒
            DataCenter.getInstance().fastAdConfig { config ->
                if (config != null) {
                    // The config value is in seconds, so 30 becomes 30000 ms; a null config or a
                    // value of zero or less keeps the 60000 ms default.
                    if (config.interactionAdIntervalSec > 0) {
                        adIntervalMillis =
                            (config.interactionAdIntervalSec * 1000).toLong() // 如果大于0，才有效，否则使用默认值1分钟

                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + config.interactionAdIntervalSec + ""
                    }
                }
            }
        }

        /**
         * Set the first time a load listener is registered for that fragment, so repeated tab
         * checks before it finishes loading do not queue more loads; nothing in this class sets
         * them back to false.
         */
        private var mHasFragmentRequestFuli = false
        private var mHasFragmentRequestMine = false

    }


    /*
    * 是否需要展示广告
    * */
    fun isNeedShowSwitchAd(callback: (Boolean) -> Unit) {
        // Reports true only in mode 1 with a count of exactly 1005, or in mode 4 with a count from
        // 5 to 7 inclusive; every other mode or count gives false. For example, mode 4 with count
        // 6 gives true and count 8 gives false.
        OperateModeUtil.getInstance().getOperateMode { mode ->
            when (mode) {
                1 -> {
                    DataCenter.getInstance().getWithdrawGuideTest { withdrawCount ->
                        if (withdrawCount != 1005) {
                            callback.invoke(false)
                            return@getWithdrawGuideTest
                        }
                        callback.invoke(true)
                    }
                }

                4 -> {
                    DataCenter.getInstance().getWithdrawGuideTest { withdrawCount ->
                        if (withdrawCount !in 5..7) {
                            callback.invoke(false)
                            return@getWithdrawGuideTest
                        }
                        callback.invoke(true)
                    }
                }

                else -> {
                    callback.invoke(false)
                }
            }

        }
    }

    /**
     * 预加载首个广告位和第二个广告位
     */
    fun preLoadTabSwitchAd(activity: Activity) {
        // Uses whatever pair fetchPositions delivers, including the empty pair it returns when the
        // gate fails; the first position is opened through CPOnSPage and the second is preloaded
        // through ACompareLoadCenter.
        fetchPositions { firstPosition, secondPosition ->
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + RedPocketConfig.getPositionId()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // 预加载首个广告位
            CPOnSPage.openInFrame(activity, firstPosition)
            // 预加载第二个广告位
            ACompareLoadCenter.instance.preloadPage(secondPosition, activity)
        }
    }

    /**
     * 检查并展示切页广告
     * @param activity 激活的Activity
     * @param className 当前页面类名
     */
    fun checkShowSwitchAd(activity: Activity, className: String) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + className
        // simpleName is nullable, and a null would never equal className, so neither branch below
        // would run.
        val fuliClassName = DramaFuliFragment::class.simpleName // 福利页
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + fuliClassName
        val mineClassName = DramaMineFragment::class.simpleName // 我的页
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + mineClassName

        // 防抖：检查距离上次广告关闭是否已超过设置的时间间隔
        val currentTime = System.currentTimeMillis()
        // Only an ad close sets lastLoadTime. With the 60000 ms default, a check made 45000 ms
        // after a close returns here without loading, and one made at 61000 ms goes on.
        val lastLoadTime = Companion.lastLoadTime
        if (currentTime - lastLoadTime < Companion.adIntervalMillis) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (currentTime - lastLoadTime) +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + Companion.adIntervalMillis +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return
        }

        // Only these two fragments trigger an ad; any other className falls through and does
        // nothing.
        if (className == fuliClassName) {
            if (DramaFuliFragment.isFragmentLoadFinish.get()) {
                loadSwitchAd(activity)
            } else {
                // The deferred load runs once the fragment reports it has loaded, without the
                // interval check above; the check in onAdLoaded still applies to it.
                if (!Companion.mHasFragmentRequestFuli) {
                    Companion.mHasFragmentRequestFuli = true
                    DramaFuliFragment.whenFragmentLoaded { loadSwitchAd(activity) }
                }
            }
        } else if (className == mineClassName) {
            if (DramaMineFragment.getIsFragmentLoadFinish().get()) {
                loadSwitchAd(activity)
            } else {
                if (!Companion.mHasFragmentRequestMine) {
                    Companion.mHasFragmentRequestMine = true
                    DramaMineFragment.whenFragmentLoaded { loadSwitchAd(activity) }
                }
            }
        }
    }

    /**
     * The default is true, so a loaded ad is not shown until a caller passes false here.
     */
    fun setSkipPreload(skipPreload: Boolean) {
        Companion.skipPreload = skipPreload
    }


    private fun fetchPositions(callback: (String, String) -> Unit) {
        // Cached ids are returned at once only when both are non-empty; otherwise the mode and
        // count are fetched and checked again.
        if (Companion.firstPosition.isNotEmpty() && Companion.secondPosition.isNotEmpty()) {
            callback.invoke(Companion.firstPosition, Companion.secondPosition)
            return
        }
        OperateModeUtil.getInstance().getOperateMode { mode ->
            when (mode) {
                // Uses the same mode and count rules as isNeedShowSwitchAd; a failing gate yields
                // an empty pair and leaves the cache as it was.
                1 -> {
                    DataCenter.getInstance().getWithdrawGuideTest { withdrawCount ->
                        if (withdrawCount != 1005) {
                            callback.invoke("", "")
                            return@getWithdrawGuideTest
                        }
                        Companion.firstPosition = RedPocketConfig.getPositionId()
                        Companion.secondPosition = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        callback.invoke(Companion.firstPosition, Companion.secondPosition)
                    }
                }

                4 -> {
                    DataCenter.getInstance().getWithdrawGuideTest { withdrawCount ->
                        if (withdrawCount !in 5..7) {
                            callback.invoke("", "")
                            return@getWithdrawGuideTest
                        }
                        Companion.firstPosition = RedPocketConfig.getPositionId()
                        Companion.secondPosition = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        callback.invoke(Companion.firstPosition, Companion.secondPosition)
                    }
                }

                else -> callback.invoke("", "")
            }
        }
    }

    /**
     * 加载广告
     */
    private fun loadSwitchAd(activity: Activity) {
        fetchPositions { firstPosition, secondPosition ->
            // 配置加载参数
            val params = ACompareLoadCenter.LoadParams().apply {
                this.activity = activity
                pages = linkedMapOf(
                    firstPosition to ACompareLoadCenter.LoadParams.PositionConfig().apply {
                        price = 1.0 // 首个广告位权重
                    },
                    secondPosition to ACompareLoadCenter.LoadParams.PositionConfig().apply {
                        price = 1.0 // 第二个广告位权重
                    }
                )
                callback = object : AdEventListener() {
                    // Loading can finish after another ad has closed, so the interval is checked
                    // again here before anything is shown.
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // 检查是否仍需展示广告（防抖）
                        val currentTime = System.currentTimeMillis()
                        val lastLoadTime = Companion.lastLoadTime
                        if (currentTime - lastLoadTime < Companion.adIntervalMillis) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (currentTime - lastLoadTime) +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + Companion.adIntervalMillis +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            return
                        }
                        // 广告加载完成，根据条件展示
                        if (Companion.skipPreload) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            return
                        }
                        // this@apply is the LoadParams built above, passed back so the center
                        // shows what it loaded for these positions.
                        ACompareLoadCenter.instance.showLoaded(this@apply)
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                    }

                    // Failures and errors only call super and leave lastLoadTime unchanged, so the
                    // next tab check may start a new load straight away.
                    override fun onAdFailed(message: String?) {
                        super.onAdFailed(message)
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + message
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        // 广告关闭后预加载下一批广告
                        Companion.lastLoadTime = System.currentTimeMillis()
                        // The close time is recorded before preloading, so the interval window
                        // starts when the ad closes, not when it was loaded or shown.
                        preLoadTabSwitchAd(activity)
                    }

                    override fun onAdError(error: AdError?) {
                        super.onAdError(error)
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + error?.message
                    }
                }
            }

            // 启动双广告位加载
            ACompareLoadCenter.instance
                .loadAll(params)
        }
    }
}
