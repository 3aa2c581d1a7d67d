/*
 * Shows an ad for a position id inside a transparent, full-screen activity and passes the ad's
 * lifecycle events on to a listener kept in a companion field. The companion launchers store that
 * listener, start the activity with the position id and a cancel flag as extras, and turn off the
 * caller's transition; openInFrame instead builds a loader around a detached frame, without any
 * activity. After layout, initView sizes the container, loads the ad and shows it once loaded, and
 * only then wires the close button and the background tap. A flag set when the video finishes
 * decides whether an ad close ends the page or leaves that to the close button.
 */
package com.syvetor.drama.a.style

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.syvetor.basis.base.activity.BaseTransparentActivity
import com.syvetor.drama.R
import com.syvetor.drama.util.UserGroupTestManager
import unnamed.AdError
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.StatusBarCompat
import unnamed.StringDecryptor

class CPOnSPage : BaseTransparentActivity() {

    companion object {

        private val POSITION_ID = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        private val CANNOT_CANCEL = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        /**
         * Shared by every launch and every page instance; each open call replaces it, so a page
         * reports to whichever listener was set last.
         */
        private var aListenerAdapter: AdEventListener? = null

        /**
         * 进入时会主动关闭当前 activity 的进出动画
         */
        fun open(context: Context, posId: String, aListener: AdEventListener?) {
            CPOnSPage.aListenerAdapter = aListener
            context.startActivity(Intent(context, CPOnSPage::class.java).apply {
                putExtra(POSITION_ID, posId)
                putExtra(CANNOT_CANCEL, false)
            })
            // Runs right after starting the page to drop the caller's transition; when no activity
            // is found for the context, no transition is changed.
            ActivityUtils.getActivityByContext(context)?.overridePendingTransition(0, 0)
        }

        /**
         * Passing true means a background tap no longer closes the page, so only the close button
         * does; open passes false.
         */
        fun openNonCancelable(context: Context, posId: String, aListener: AdEventListener?) {
            CPOnSPage.aListenerAdapter = aListener
            context.startActivity(Intent(context, CPOnSPage::class.java).apply {
                putExtra(POSITION_ID, posId)
                putExtra(CANNOT_CANCEL, true)
            })

            ActivityUtils.getActivityByContext(context)?.overridePendingTransition(0, 0)
        }

        fun openInFrame(context: Context, posId: String) {
            val adRequest = AdRequest().apply {
                setContext(context)
                setPositionId(posId)
            }

            // Full screen width for the full-width group, otherwise 77 percent, truncated: a
            // 1080-pixel screen gives 831.
            val width = if (UserGroupTestManager.instance.isFullWidthGroup()) {
                ScreenUtils.getScreenWidth()
            } else ((ScreenUtils.getScreenWidth() * 0.77).toInt())

            // The frame is never attached to a window; its bounds are set directly, so a
            // 2400-pixel-high screen gives a bottom of 1848.
            adRequest.setAdContainer(FrameLayout(context).apply {
                left = 0
                right = width
                top = 0
                bottom = (ScreenUtils.getScreenHeight() * 0.77).toInt()
            })

            val adLoader = AdLoader2(adRequest)
            // No listener is attached here, unlike the page path, and showIfLoaded is the only
            // call made on this loader.
            adLoader.showIfLoaded()
        }

        fun openPage(context: Context, posId: String) {
            open(context, posId, null)
        }

        fun openPageWithCallback(context: Context, posId: String, aListener: AdEventListener?) {
            open(context, posId, aListener)
        }

        /**
         * 打开广告页，广告的展示、看完、失败转给 [callback]；[Callback] 另收加载框收起、奖励到手、加载失败
         */
        fun showDramaPage(context: Context, posId: String, callback: AdEventListener) {
            // Wraps the caller so Callback subclasses get extra events first: onLoadingHidden
            // before onAdShowed, onAdFailed and onAdShowFailed; onAdRewardEarned before
            // onVideoFinish; onAdLoadFailed after onLoadingHidden on a load failure. A plain
            // AdEventListener gets only the base events.
            open(context, posId, object : AdEventListener() {
                override fun onAdShowed() {
                    super.onAdShowed()
                    (callback as? Callback)?.onLoadingHidden()
                    callback.onAdShowed()
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    (callback as? Callback)?.onAdRewardEarned()
                    callback.onVideoFinish()
                }

                // A close has no Callback extra and goes straight to the caller.
                override fun onAdClosed() {
                    super.onAdClosed()
                    callback.onAdClosed()
                }

                override fun onAdFailed(tip: String?) {
                    super.onAdFailed(tip)
                    (callback as? Callback)?.onLoadingHidden()
                    (callback as? Callback)?.onAdLoadFailed(tip)
                    callback.onAdFailed(tip)
                }

                override fun onAdShowFailed(error: AdError?) {
                    super.onAdShowFailed(error)
                    (callback as? Callback)?.onLoadingHidden()
                    callback.onAdShowFailed(error)
                }
            })
        }
    }

    override fun activityBackgroundColor(): Int {
        return R.color.color_00000000
    }

    override fun backgroundColor(): Int {
        return R.color.color_80000000
    }

    /**
     * Every path that finishes the page also suppresses the exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * When passed as the listener, initView stores the page's loader in drama before loading
     * starts, which gives the caller a handle to it.
     */
    open class DramaHolder : AdEventListener() {
        var drama: AdLoader2? = null
    }

    /**
     * [showDramaPage] 的回调：加载框可以收起、奖励到手、加载失败
     */
    open class Callback : AdEventListener() {
        open fun onLoadingHidden() {}
        open fun onAdRewardEarned() {}
        open fun onAdLoadFailed(msg: String?) {}
    }

    /**
     * Forced non-null, so the layout must contain iv_close or the first access throws.
     */
    private val ivClose: View by lazy { findViewById<View>(R.id.iv_close)!! }

    private var dramaA: AdLoader2? = null
    /**
     * Set when the video finishes and cleared on the next ad close; it decides whether that close
     * ends the page.
     */
    private var callOnVideoFinish = false

    override fun layoutResID(): Int = R.layout.gz_cp_on_s_page

    override fun initBeforeContentView() {
        super.initBeforeContentView()
        StatusBarCompat.applyFullscreenCompat(this)
        BarUtils.setNavBarColor(this, ContextCompat.getColor(this, R.color.color_000000))
    }

    open override fun initView() {
        val container = findViewById<ViewGroup>(R.id.fl_container)!!
        ivClose.visibility = View.INVISIBLE

        // Posted so the container already has its laid-out size instead of zero; a 1000x2000
        // container outside the full-width group becomes 770x1540.
        container.post {
            val width = if (UserGroupTestManager.instance.isFullWidthGroup()) {
                container.width
            } else container.width * 0.77
            val height = container.height * 0.77
            container.layoutParams.width = width.toInt()
            container.layoutParams.height = height.toInt()
            container.requestLayout()

            val posId = intent.getStringExtra(POSITION_ID)
            // A missing extra defaults to cancelable.
            val cannotCancel = intent.getBooleanExtra(CANNOT_CANCEL, false)

            val adRequest = AdRequest().apply {
                setContext(this@CPOnSPage)
                setPositionId(posId)
                setAdContainer(container)
            }
            dramaA = AdLoader2(adRequest)
            dramaA?.setAdListener(object : AdEventListener() {
                override fun onAdShowed() {
                    super.onAdShowed()

                    // Click handlers are wired only once the ad shows, so taps made during loading
                    // do nothing.
                    ivClose.setOnClickListener {
                        finish()
                        aListenerAdapter?.onAdClosed()
                    }
                    // The background tap closes the page only when it was opened as cancelable.
                    if (!cannotCancel) baseContentMain.setOnClickListener {
                        finish()
                        aListenerAdapter?.onAdClosed()
                    }
                    aListenerAdapter?.onAdShowed()
                }

                // Loading leads straight to showing in this page.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    dramaA?.show(this@CPOnSPage)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Once the video has finished, the close is ignored and the page stays until
                    // the close button is tapped; before that, the page finishes and reports the
                    // close. In both cases the flag is reset.
                    if (callOnVideoFinish) {
                        // 视频已播放完成，关闭交由关闭按钮处理
                        callOnVideoFinish = false
                    } else {
                        // 当前接口在视频没播放完成的时候触发
                        callOnVideoFinish = false
                        finish()
                        aListenerAdapter?.onAdClosed()
                    }
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()

                    callOnVideoFinish = true
                    // This is the only place the close button becomes visible.
                    ivClose.visibility = View.VISIBLE
                    aListenerAdapter?.onVideoFinish()
                }

                // Both failure kinds finish the page first and then forward the failure.
                override fun onAdFailed(tip: String?) {
                    super.onAdFailed(tip)
                    finish()
                    aListenerAdapter?.onAdFailed(tip)
                }

                override fun onAdShowFailed(error: AdError?) {
                    super.onAdShowFailed(error)
                    finish()
                    aListenerAdapter?.onAdShowFailed(error)
                }
            })
            // Set before loading starts, so the holder already has the loader when its first
            // callback arrives.
            if (aListenerAdapter is DramaHolder) {
                (aListenerAdapter as DramaHolder).drama = dramaA
            }
            dramaA?.loadWithDefaultTimeout()
        }
    }

    /**
     * Back is ignored, so the page leaves only through the close button, a background tap when
     * cancelable, an ad close before the video ends, or a failure.
     */
    override fun onBackPressed() {
    }
}
