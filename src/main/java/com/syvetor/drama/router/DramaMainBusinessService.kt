/*
 * Implements the drama module's main business service, registered with ARouter, so the host's main
 * and splash activities call into it at launch, create, resume, pause and permission time. Remote
 * JSON config flows through parseReportConfig and parseUserGroupConfig into the shared
 * UserGroupTestManager. Those values and the ConfigSwitch flags later decide whether pausing the
 * main screen, or cancelling a launch intercept, navigates to DramaInnerBuyActivity. The instance
 * flags paused, stickyPosted, pendingExtra, jumpScheduled and cancelCallback carry state between
 * lifecycle calls. So onMainCreate must run before publishStickyEvent, and interceptLaunch holds
 * off the purchase jump until its cancel callback runs.
 */
package com.syvetor.drama.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.drama.innerbuy.DramaInnerBuyActivity
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.permission.DramaCheckPermissionActivity
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.talratra.guang.debugtools.model.DebugModel
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AppConstants2
import unnamed.AppHelper
import unnamed.BackgroundExecutor
import unnamed.BooleanCallback
import unnamed.CancelCallback
import unnamed.ChannelGate
import unnamed.ChannelManager
import unnamed.ComplianceReporter
import unnamed.ConfigSwitch
import unnamed.DateUtils2
import unnamed.DramaTracker2
import unnamed.JumpRequest
import unnamed.LocalStateStore
import unnamed.MainParams
import unnamed.ModuleInitListener
import unnamed.PermissionCallback
import unnamed.RouteInitializer
import unnamed.ServiceFeatureHolder
import unnamed.StatusBarCompat
import unnamed.StringDecryptor

/**
 * 短剧模块的主业务服务实现，通过 ARouter 注册。
 */
@Route(path = "/main_business/service/main")
class DramaMainBusinessService : SensorMainBusinessService() {

    /**
     * Main-looper handler, created on first use, that holds the delayed notification task posted
     * in onMainResume. Each post is preceded by removeCallbacksAndMessages(null), so at most one
     * such task waits at a time, and onMainPause clears it as well.
     */
    private val openNotificationNotifyMaxHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    companion object {
        /**
         * Tag text decrypted once, when the companion object is first loaded.
         */
        private val mainTag: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    }

    /**
     * Set by onMainPause and cleared by onMainResume. notifyToForProcess reads it when its delayed
     * task fires, so a task that fires after a pause does nothing.
     */
    private var paused = false
    /**
     * Keeps publishStickyEvent to one post per onMainCreate, which resets this flag to false.
     */
    private var stickyPosted = false
    /**
     * String extra read from the creating activity's intent in onMainCreate. It is null when the
     * activity, its intent or the extra is missing, and then publishStickyEvent posts nothing.
     */
    private var pendingExtra: String? = null
    /**
     * Set true by interceptLaunch and false by resetState. While it is true,
     * jumpToDramaInnerBuyActivity returns at once, so pausing during a pending launch redirect
     * opens no purchase screen.
     */
    private var jumpScheduled = false
    /**
     * Created lazily by interceptLaunch and handed out by getCancelCallback. Invoking it runs
     * resetState, which also clears this field, so the next interceptLaunch makes a fresh
     * callback.
     */
    private var cancelCallback: CancelCallback? = null

    /**
     * Returns a decrypted extra only when the build's auth token equals a decrypted constant; any
     * other token yields an empty string.
     */
    override fun getChannelExtra(): String =
        if (AppConstants2.AUTH_TOKEN == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        else ""

    override fun isGuideEnabled(): Boolean = false

    override fun init(context: Context?) {
    }

    override fun initModule(callback: ModuleInitListener?) {
    }

    /**
     * Reads a nested object from the report config; a null config or a missing key skips
     * everything. The enabled flag defaults to true when its key is absent. Exactly one compliance
     * report is sent: one kind when the ad switch is off, otherwise one of two kinds chosen by
     * that flag.
     */
    override fun parseReportConfig(valueConfig: JSONObject?) {
        valueConfig?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))?.let {
            // 用户组测试开关。
            UserGroupTestManager.instance.enabled = it.optBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)

            if (ConfigSwitch.getInstance().isAdSwitchOn) {
                if (UserGroupTestManager.instance.enabled) {
                    ComplianceReporter.reportCompliance(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                } else {
                    ComplianceReporter.reportCompliance(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                }
            } else {
                ComplianceReporter.reportCompliance(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    /**
     * Copies ten string fields from a nested object into the shared UserGroupTestManager, and each
     * absent key becomes an empty string. A null config or a missing object leaves all previous
     * values untouched.
     */
    override fun parseUserGroupConfig(config: JSONObject?) {
        config?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))?.let {
            UserGroupTestManager.instance.channelId = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.deviceId = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.versionName = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.sessionId = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.appKey = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.region = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.language = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.country = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.brand = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.instance.userId = it.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), "")
        }
    }

    /**
     * Yields true only for version codes 274 and 275 combined with a matching auth token and
     * channel group; every other combination yields null, never false. For example, code 276 gives
     * null whatever the token or channel.
     */
    override fun matchChannelVersion(): Boolean? {
        return when (AppConstants2.VERSION_CODE) {
            274 -> {
                if (AppConstants2.AUTH_TOKEN == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) && ChannelGate.isChannelGroupTwo(AppHelper.getApplication())) {
                    true
                } else {
                    null
                }
            }
            275 -> {
                when (AppConstants2.AUTH_TOKEN) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) -> {
                        if (ChannelGate.isChannelGroupTwo(AppHelper.getApplication())) {
                            true
                        } else {
                            null
                        }
                    }
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) -> {
                        if (ChannelGate.isChannelGroupTwo(AppHelper.getApplication())) {
                            true
                        } else {
                            null
                        }
                    }
                    // For this third token, channel group three is accepted as well as group two.
                    // So code 275 with this token on a group-three channel gives true.
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) -> {
                        if (ChannelGate.isChannelGroupTwo(AppHelper.getApplication())) {
                            true
                        } else if (ChannelGate.isChannelGroupThree(AppHelper.getApplication())) {
                            true
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * True when the application's channel equals any of five decrypted names, checked in order;
     * otherwise false.
     */
    override fun isWhiteListChannel(): Boolean {
        val channel = ChannelManager.getChannel(AppHelper.getApplication())
        if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == channel) {
            return true
        }
        return false
    }

    override fun getAuditState(): Boolean? {
        return null
    }

    override fun getFeatureHolder(): ServiceFeatureHolder? {
        return null
    }

    override fun interceptBackPress(): Boolean {
        return false
    }

    /**
     * Ads count as disabled exactly when the global ad switch is off; the channel code argument is
     * not read.
     */
    override fun isAdDisabled(channelCode: String?): Boolean = !ConfigSwitch.getInstance().isAdSwitchOn

    override fun resetTracker() {
        DramaTracker2.resetState()
    }

    override fun createFragment(launchParam: JumpRequest?): LayoutBaseFragment? {
        return null
    }

    /**
     * With the ad switch on, the fragment comes from one fixed decrypted route, whatever
     * launchParam holds. Otherwise the launch URL picks the route: if it contains either of two
     * decrypted markers, a fixed route receives the URL as a string argument; if not, the URL
     * itself is parsed as the route. The callback fires only when navigation returns a
     * LayoutBaseFragment, so a null launchParam or URL, or any other result, leaves it uncalled.
     */
    override fun createMainFragment(activity: Activity?, launchParam: JumpRequest?, callback: IMainBusinessService.FragmentCallback?) {
        if(ConfigSwitch.getInstance().isAdSwitchOn){
            val fragment = ARouter.getInstance()
                .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .navigation()
            if(fragment is LayoutBaseFragment){
                callback?.onFragmentCreated(fragment)
            }
        }else{
            launchParam?.apply {
                url?.let {
                    if(
                        it.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        ) || it.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                    {
                        val fragment = ARouter.getInstance().build(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), it)
                            .navigation()
                        if(fragment is LayoutBaseFragment){
                            callback?.onFragmentCreated(fragment)
                        }
                    }else{
                        val fragment = ARouter.getInstance()
                            .build(Uri.parse(it))
                            .navigation()
                        if(fragment is LayoutBaseFragment){
                            callback?.onFragmentCreated(fragment)
                        }
                    }
                }
            }
        }
    }

    override fun onMainActivityCreated(activity: Activity?, bundle: Bundle?) {

    }

    override fun isMainTabEnabled(): Boolean  = true

    override fun onMainDestroy(activity: Activity?) {

    }

    override fun onSplashActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onMainActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * Notification setup runs only with the ad switch on. The stored open count is read before it
     * is incremented. On the first launch totalCount is still zero or absent, so newUser keeps its
     * value; from the second launch on, it is set to false.
     */
    override fun onLaunch(activity: Activity?) {
        if (ConfigSwitch.getInstance().isAdSwitchOn) {
            DramaNotificationManagement.getInstance().initNotification()
        }
        val countInfo = LocalStateStore.loadCountRecord()
        if (countInfo != null && countInfo.totalCount > 0) {
            UserUtil.newUser = false
        }
        LocalStateStore.incrementOpenCount()
    }

    /**
     * Marks the screen paused and drops any pending notification task, then attempts the
     * purchase-screen jump. Leaving the main screen is thus what triggers the in-app purchase
     * flow.
     */
    override fun onMainPause() {
        paused = true
        this.openNotificationNotifyMaxHandler.removeCallbacksAndMessages(null)
        jumpToDramaInnerBuyActivity()
    }

    /**
     * When in-app purchase is enabled, re-arms a single 5000 ms task for notifyToForProcess.
     */
    override fun onMainResume() {
        super.onMainResume()
        paused = false

        if (ConfigSwitch.getInstance().isInnerBuyEnabled) {
            this.openNotificationNotifyMaxHandler.removeCallbacksAndMessages(null)
            openNotificationNotifyMaxHandler.postDelayed({ notifyToForProcess() }, 5000L)
        }

        val curTime = System.currentTimeMillis()
        val curTimeText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DateUtils2.formatTimestamp(curTime)
        // Every resume rewrites the last check time, which jumpToDramaInnerBuyActivity later uses
        // as the start of its elapsed-time check.
        LocalStateStore.setLastCheckTime(curTime)
    }

    /**
     * 延迟执行的通知处理，暂停后不再触发。
     */
    private fun notifyToForProcess() {
        if (!paused) {
            DramaNotificationManagement.getInstance().subscribeLifecycleEvents()
        }
    }

    override fun getDebugModel(): DebugModel? = DramaDebug.createDebugModel()

    /**
     * When a request is needed, the callback first receives onPermissionRequest and later the
     * outcome through PermissionResultHandler. Otherwise it receives onPermissionGranted at once.
     */
    override fun checkPermission(callback: PermissionCallback?) {
        if (DramaCheckPermissionActivity.needRequestPermission(AppHelper.getApplication())) {
            callback?.onPermissionRequest()
            DramaCheckPermissionActivity.requestPermission(PermissionResultHandler(callback))
        } else {
            callback?.onPermissionGranted()
        }
    }

    /** 在主线程把保存的 Intent 参数作为粘性事件发出，只发一次。 */
    override fun publishStickyEvent(activity: Activity?) {
        // The flag is set synchronously after the post is queued, so a second call made before the
        // queued post runs is still blocked.
        if (stickyPosted) return
        // pendingExtra is read when the posted task runs on the main thread, not when it is
        // queued.
        Handler(Looper.getMainLooper()).post {
            pendingExtra?.let { EventBus.getDefault().postSticky(MainParams(it)) }
        }
        stickyPosted = true
    }

    /**
     * Resets the once-only sticky flag and takes the extra from the activity's own intent; the
     * intent parameter is not read.
     */
    override fun onMainCreate(activity: Activity?, intent: Intent?) {
        stickyPosted = false
        pendingExtra = activity?.intent?.getStringExtra(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    override fun showTransparentStatusBar(activity: Activity) {
        BarUtils.setStatusBarVisibility(activity, true)
        BarUtils.transparentStatusBar(activity)
    }

    override fun hideStatusBar(activity: Activity) {
        // The fullscreen compat step runs before the status bar is hidden, and the navigation bar
        // is then painted with the module's white color resource.
        StatusBarCompat.applyFullscreenCompat(activity)
        BarUtils.setStatusBarVisibility(activity, false)
        BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, R.color.color_ffffff))
    }

    override fun getCancelCallback(): CancelCallback? = cancelCallback

    /**
     * True only for channel group three together with one specific decrypted auth token.
     */
    override fun isChannelMatched(): Boolean {
        return ChannelGate.isChannelGroupThree(AppHelper.getApplication()) && AppConstants2.AUTH_TOKEN == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Always returns true, so every launch is intercepted. An existing cancel callback is reused
     * rather than replaced.
     */
    override fun interceptLaunch(): Boolean {
        if (cancelCallback == null) {
            cancelCallback = CancelCallback {
                resetState()
            }
        }
        // The main route opens 100 ms later on the background executor. Meanwhile jumpScheduled
        // holds off purchase jumps until the cancel callback runs resetState.
        BackgroundExecutor.executeDelayed({
            navigateToMainRoute()
        }, 100L)
        jumpScheduled = true
        return true
    }

    override fun requestAgreement(activity: Activity, onAgree: Runnable) {
        // Agreement is treated as accepted at once; onAgree runs synchronously on the calling
        // thread.
        onAgree.run()
    }

    override fun initRouter() {
        val application = AppHelper.getApplication()
        // The initializer is built with a decrypted config before start is called.
        RouteInitializer.Builder(application)
            .setConfig(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .build()
        RouteInitializer.start()
    }

    override fun getExitCallback(): BooleanCallback<Boolean>? = null

    override fun isSplashAdEnabled(): Boolean = false

    override fun onGlobalConfig(config: JSONObject?) {
    }

    override fun showExitDialog(activity: Activity?, onConfirm: Runnable?, onCancel: Runnable?) {
    }

    override fun onAppExit() {
    }

    override fun onAgreementResult(agreed: Boolean) {
    }

    override fun needCheckUpdate(): Boolean = false

    /**
     * Clears the pending-launch flag and the callback, then retries the purchase jump that
     * jumpScheduled had been holding back.
     */
    private fun resetState() {
        jumpScheduled = false
        cancelCallback = null
        jumpToDramaInnerBuyActivity()
    }

    /**
     * The jump needs every condition in turn: no pending launch, in-app purchase enabled, a true
     * member check, a passing test config, a refresh that reports false, and enough elapsed time.
     * Several of these checks answer through callbacks, so the final navigation can happen well
     * after this method returns.
     */
    private fun jumpToDramaInnerBuyActivity() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if(jumpScheduled){
            return
        }
        if (ConfigSwitch.getInstance().isInnerBuyEnabled) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            DataCenter.getInstance().isMemberUser { matched ->
                if (matched) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    if (UserGroupTestManager.instance.checkTestConfig()) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        DataCenter.getInstance().refresh {
                            if (!it){
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val lastCheckTime = LocalStateStore.getLastCheckTime()
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val lastCheckText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DateUtils2.formatTimestamp(lastCheckTime)
                                val groupPercent = UserGroupTestManager.instance.getGroupPercent()
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val groupPercentText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + groupPercent
                                val curTime = System.currentTimeMillis()
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                val curTimeText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DateUtils2.formatTimestamp(curTime)
                                // 距上次记录的时间超过分组配置的分钟数才跳转
                                if (curTime - lastCheckTime >= groupPercent * 60 * 1000) {
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                    ComponentManager.getInstance().dataCenter.getMemberGoodsConfigs {
                                        BackgroundExecutor.execute {
                                            // Skips navigation when a DramaInnerBuyActivity is
                                            // already in the activity stack, so repeated pauses do
                                            // not open a second purchase screen.
                                            if (!ActivityUtils.isActivityExistsInStack(DramaInnerBuyActivity::class.java)) {
                                                val activityList = ActivityUtils.getActivityList()
                                                // Uses the second-to-last activity in the list as
                                                // the navigation context when there are at least
                                                // two, the only one when there is one, and null when
                                                // the list is empty. With three activities it picks
                                                // index 1.
                                                val mainActivity: Activity? = if (activityList.isNotEmpty()) {
                                                    if(activityList.size > 1){
                                                        activityList[activityList.size - 2]
                                                    }else{
                                                        activityList[0]
                                                    }
                                                } else {
                                                    null
                                                }
                                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                                ARouter.getInstance()
                                                    .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation(mainActivity)
                                            }
                                        }
                                    }
                                }
                            }else{
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            }
                        }
                    } else {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    }
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }
            }
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * 跳转到主页面路由，不带转场动画。
     */
    private fun navigateToMainRoute() {
        // Zero enter and exit animation resources mean the route opens without a transition.
        ARouter.getInstance()
            .build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withTransition(0, 0)
            .navigation()
    }

    /** 权限申请结束后继续回调。 */
    class PermissionResultHandler(private val callback: PermissionCallback?) : DramaCheckPermissionActivity.PermissionCallback {
        override fun onAllowed() {
            callback?.onPermissionGranted()
        }

        /**
         * A rejection also reports onPermissionGranted, as onAllowed does, so the caller of
         * checkPermission continues either way. A null callback makes both methods do nothing.
         */
        override fun onRejected() {
            callback?.onPermissionGranted()
        }
    }
}
