/*
 * Keeps one DramaOverallWebView alive across activities, moves it into each activity's content
 * view, and tells the page inside it which placement is active by loading a script string.
 * show(activity) creates or reloads the view on the main service, then attachWebView detaches it
 * from its old parent and posts a 10 ms re-add with a fade-in. Only that posted step records
 * currentPage and drains pendingTasks. showWithPlacement runs showPage at once when a host is set
 * and no switch is running; otherwise it queues the call until the re-add finishes. hide destroys
 * the inner web view, resets the shared state and unregisters the lifecycle callbacks.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.JsonUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.web.DramaOverallWebView
import com.syvetor.web.view.BaseWebView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import unnamed.AdController
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.BooleanCallback
import unnamed.PopupLifecycleCallbacks
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.ViewUtils
import unnamed.WebViewHelper

/**
 * 剧集全局浮窗。
 *
 * 所有 placement 共享同一个 [DramaOverallWebView]，
 * 通过 [invokeJs] 通知 H5 当前的 placement。
 *
 * Activity 切换时把 WebView 移到新 Activity 的 content 中，WebView 本体不 destroy。
 */
class FloatWindow2 : AdController {
    /**
     * Qualified class name recorded by attach; the posted attach step skips its own
     * showWithPlacement call when the host activity matches it.
     */
    private var activityClassName: String? = null
    /**
     * The single shared view: null until the first show(activity), and null again after hide.
     */
    private var webView: DramaOverallWebView? = null
    /**
     * Limits registerActivityLifecycleCallbacks to one registration per show/hide cycle.
     */
    private var lifecycleRegistered = false
    /**
     * Lazy, so the same callbacks instance is passed to both register and unregister.
     */
    private val lifecycleCallback by lazy { PopupLifecycleCallbacks(this) }

    companion object {
        @JvmField
        val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * localClassName of every activity that has hosted the view; canShow reads it, and hide does
     * not clear it.
     */
    private val shownPages = mutableSetOf<String>()
    /**
     * localClassName of the activity now hosting the view, set only inside the posted attach step;
     * while it is empty, showWithPlacement queues instead of notifying.
     */
    private var currentPage = ""
    /**
     * True from the start of attachWebView until its posted step ends, so a second attach in that
     * window returns at once.
     */
    private val pageChanging = AtomicBoolean(false)
    /**
     * Copy-on-write, so queued showPage calls can be added while runPendingTasks iterates.
     */
    private val pendingTasks = CopyOnWriteArrayList<() -> Unit>()
    //首次通知 H5 时延迟 200ms
    private var showEnabled = true
    /**
     * Main-looper handler, so the delayed re-add and animation run on the UI thread.
     */
    private val showHandler by lazy { Handler(Looper.getMainLooper()) }

    // H5 通过 JS 桥告知的浮窗状态
    var floatWindowValue: String? = null

    /**
     * 返回键：H5 接管返回时，浮窗内网页先后退
     */
    fun handleBackPressed(): Boolean {
        // Back is consumed only when the view is attached, the page has enabled back handling and
        // the inner web view has history; in every other case false lets the activity handle back.
        val overall = webView ?: return false
        if (overall.parent == null || !overall.backPressEnabled) return false
        val page = overall.getWebView() ?: return false
        if (page.canGoBack()) {
            page.goBack()
            return true
        }
        return false
    }

    /**
     * 在当前页展示浮窗（[type]、[from] 为打开来源，[dramaId] 为相关短剧）
     */
    fun show(type: Int, from: Int, dramaId: String?) {
        // The top activity becomes the host and its simple class name the placement; with no top
        // activity nothing happens.
        val activity = ActivityUtils.getTopActivity() ?: return
        // show(activity) may finish later on the main service, in which case the showWithPlacement
        // call below lands in pendingTasks.
        show(activity)
        showWithPlacement(activity, activity.javaClass.simpleName)
    }

    /** 提现引导：在 [activity] 展示浮窗 */
    fun showWithdrawGuide(activity: Activity) {
        show(activity)
        showWithPlacement(activity, activity.javaClass.simpleName)
    }

    /**
     * 换宿主：把 [webView] addView 到 activity 的 R.id.content。
     * WebView 本体不销毁，前一个动画没完自动 cancel。
     */
    private fun attachWebView(activity: Activity) {
        logMessage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + activity)
        // compareAndSet makes this a no-op while another switch is pending; that earlier switch
        // completes with its own activity.
        if (!pageChanging.compareAndSet(false, true)) return

        val existing = webView
        if (existing != null) {
            val newContent = activity.findViewById<View>(android.R.id.content)
            // Already inside this activity's content: release the flag and skip the detach, re-add
            // and fade.
            if (newContent is ViewGroup && existing.parent === newContent) {
                pageChanging.set(false)
                return
            }
            ViewUtils.removeFromParent(existing)
            // The inner web view is paused while it has no parent; onResume in the posted step
            // balances this.
            existing.getWebView()?.onPause()
        }

        // Drops any earlier pending re-add, so only the latest host's runnable adds the view.
        showHandler.removeCallbacksAndMessages(null)
        // Everything below runs 10 ms later, so callers see pageChanging as true until then.
        showHandler.postDelayed({
            val content = activity.findViewById<View>(android.R.id.content)
            if (content is ViewGroup) {
                val targetContent = content
                logMessage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    webView?.let {
                        // Back handling is off after each move until the page turns it on again.
                        it.backPressEnabled = false
                        targetContent.addView(it)
                        it.getWebView()?.onResume()
                        // 渐显
                        it.animate().cancel()
                        logMessage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        // Starts fully transparent and fades to 1; cancelling first keeps a fade
                        // from an earlier attach from overriding the 0.
                        it.alpha = 0f
                        it.animate().cancel()
                        logMessage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        it.animate().alpha(1f).start()
                    }
            }

            currentPage = activity.localClassName
            // An activity other than the one passed to attach sends its own placement here, using
            // its simple name.
            if (activity::class.qualifiedName != activityClassName) {
                showWithPlacement(activity,activity.javaClass.simpleName)
            }
            shownPages.add(activity.localClassName)
            pageChanging.set(false)

            // Queued showPage calls run after currentPage is set, so their isCurrentPage check can
            // match this host.
            runPendingTasks()
        }, 10)
    }

    private fun logJson(placement: String, json: JSONObject = JSONObject()) {
        logMessage(placement + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + JsonUtils.formatJson(json.toJSONString()))
    }


    private fun isCurrentPage(activity: Activity): Boolean {
        return currentPage == activity.localClassName
    }

    /**
     * Notifies the page only while activity is still the host; calls for any other activity do
     * nothing.
     */
    private fun showPage(activity: Activity, placement: String) {
        webView?.let { wv ->
        logMessage(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + placement +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentPage +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + webView +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + webView?.getWebView()
        )
            if (isCurrentPage(activity)) {
                wv.setLoadingListener(object : BooleanCallback<Boolean?>() {
                    override fun onResult(value: Boolean?) {
                        // Null or false loading results send nothing.
                        if (value == null)return
                        if (value) {
                            val finalPlacement = placement
                            // The first notice after creation or hide waits 200 ms on
                            // BackgroundExecutor and then clears showEnabled; later ones go
                            // straight through. For example, the first host fires at 200 ms, and a
                            // later move fires as soon as loading reports true.
                            if (showEnabled) {
                                BackgroundExecutor.runDelayed({
                                    invokeJs(finalPlacement)
                                    showEnabled = false
                                }, 200)
                            }else{
                                invokeJs(finalPlacement)
                            }
                        }
                    }
                })
            }
        }
    }

    private fun runPendingTasks() {
        if (pendingTasks.isNotEmpty()) {
            // Tasks run in insertion order, and the list is cleared only after all of them have
            // run.
            pendingTasks.forEach { task ->
                task()
            }
            pendingTasks.clear()
        }
    }

    /**
     * 通知 H5 当前的 [placement]。
     */
    private fun invokeJs(placement: String) {
        // Builds a one-key JSON object holding the placement, wraps it in a script string ending
        // with ")" and loads it; without an inner web view nothing is sent.
        webView?.getWebView()?.let {
            try {
                val data = JSONObject()
                data.put(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    placement
                )
                val invokeJs =
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data + ")"
                it.loadUrl(invokeJs)
                SensorsDataAutoTrackHelper.loadUrl2(it, invokeJs)
                logJson(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), data)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun logMessage(message: String) {
    }

    /**
     * Only the inner web view is destroyed; nulling the field makes the next show(activity) build
     * a fresh view, and resetting showEnabled delays its first notice again.
     */
    override fun hide() {
        webView?.let { ViewUtils.removeFromParent(it) }
        webView?.getWebView()?.destroy()
        webView = null
        currentPage = ""
        showEnabled = true
        lifecycleRegistered = false

        AppHelper.getApplication()?.unregisterActivityLifecycleCallbacks(lifecycleCallback)
    }

    /**
     * True only for activities that have hosted the view at least once during this instance's
     * life.
     */
    override fun canShow(activity: Activity): Boolean {
        return shownPages.contains(activity.localClassName)
    }

    /**
     * Sends dplTime, url and clickCount to the page as one JSON object inside a script string;
     * nothing happens without an inner web view.
     */
    override fun reportResult(clickCount: Int, dplTime: Int, url: String) {
        webView?.getWebView()?.let {
            try {
                val data = JSONObject()
                data.put(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    dplTime
                )
                data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), url)
                data.put(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    clickCount
                )
                val invokeJs =
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data + StringDecryptor.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                it.loadUrl(invokeJs)
                SensorsDataAutoTrackHelper.loadUrl2(it, invokeJs)
                logMessage(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data + StringDecryptor.decrypt(
                        byteArrayOf(), byteArrayOf()
                    )
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun setAdUnitId(adPage: String) {
        // Compares adPage with two fixed strings and posts StatusHolder(0) or StatusHolder(1) on
        // EventBus, but only while currentPage contains DramaPlayActivity's qualified name.
        if (adPage == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
            if (DramaPlayActivity::class.qualifiedName?.let { currentPage.contains(it, false) } == true) {
                EventBus.getDefault().post(StatusHolder(0))
            }
        }
        else if (adPage == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
            if (DramaPlayActivity::class.qualifiedName?.let { currentPage.contains(it, false) } == true) {
                EventBus.getDefault().post(StatusHolder(1))
            }
        }
    }

    override fun loadAd() {
        // Loads a fixed script into the inner web view whichever activity is the host.
        webView?.getWebView()?.let {
            try {
                val loadAd = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                it.loadUrl(loadAd)
                SensorsDataAutoTrackHelper.loadUrl2(it, loadAd)
                logJson(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun isLoaded(): Boolean {
        // True when an inner web view exists, backPressEnabled is not false, and evaluateScript
        // returns without throwing; a failed BaseWebView cast is also caught and gives false.
        if (webView?.backPressEnabled != false && webView?.getWebView() != null) {
            return try {
                WebViewHelper.evaluateScript(
                    webView?.getWebView() as BaseWebView,
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                )
                true
            } catch (e: Exception) {
                false
            }
        }
        return false
    }

    override fun prepare(activity: Activity) {
        // Sends the same kind of fixed script as loadAd, but only when activity is the current
        // host.
        if (isCurrentPage(activity)) {
            webView?.getWebView()?.let {
                try {
                    val loadAd = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    it.loadUrl(loadAd)
                    SensorsDataAutoTrackHelper.loadUrl2(it, loadAd)
                    logJson(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun showWithPlacement(activity: Activity, placement: String) {
        logMessage(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + placement +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pageChanging.get() +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentPage
        )
        // On the first show, currentPage is empty, so the call is queued and drained at the end of
        // the posted attach step.
        if (currentPage.isNotEmpty() && !pageChanging.get()) {
            showPage(activity, placement)
        } else {
            pendingTasks.add {
                val finalActivity = activity
                val finalPlacement = placement
                showPage(finalActivity, finalPlacement)
            }
        }
    }

    override fun attach(activity: Activity) {
        // Records only the name; moving the view happens in show(activity).
        activityClassName = activity::class.qualifiedName
    }

    override fun show(activity: Activity) {
        // Proceeds only when DataCenter finds a keyword in the activity list from userMode; the
        // view work then runs through the main service and is skipped for a destroyed activity.
        DataCenter.getInstance().userMode { activityList ->
            if (DataCenter.getInstance()
                    .containsKeyword(activityList)
            ) {
                ComponentManager.getInstance().getMainService().execute {
                    if (activity.isDestroyed) return@execute
                    if (webView == null) {
                        // The first host activity becomes the view's context; later moves reuse
                        // this view and reload it instead.
                        webView = DramaOverallWebView(activity)
                    } else {
                        webView?.reload()
                    }
                    attachWebView(activity)
                    // The callbacks are registered once, until hide clears the flag.
                    if (!lifecycleRegistered) {
                        lifecycleRegistered = true
                        AppHelper.getApplication()?.registerActivityLifecycleCallbacks(lifecycleCallback)
                    }
                }
            }
        }

    }
}
