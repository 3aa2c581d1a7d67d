/*
 * Declares, as an ARouter provider, what a main-screen business module must answer: its set-up,
 * parsing of JSON config objects, the channel, audit and ad gates, building the main fragment,
 * hooks for the main and splash activities' life, results and back press, and the agreement,
 * permission and exit steps. SensorMainBusinessService gives onMainResume a body that stamps the
 * resume time, and every other member is left to implementations.
 */
package com.syvetor.basis.componentprovider.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.talratra.guang.debugtools.model.DebugModel
import org.json.JSONObject
import unnamed.BooleanCallback
import unnamed.CancelCallback
import unnamed.JumpRequest
import unnamed.ModuleInitListener
import unnamed.PermissionCallback
import unnamed.ServiceFeatureHolder

/**
 * The business module behind the main screen (route "/main_business/service/main"): it builds the main
 * fragment, follows the main activity's life and answers the start-up gates (channel, audit, agreement,
 * permissions, exit).
 */
interface IMainBusinessService : IProvider {

    /** Gets the fragment the main screen is built from. */
    fun interface FragmentCallback {
        fun onFragmentCreated(fragment: LayoutBaseFragment)
    }

    fun initModule(callback: ModuleInitListener?)

    fun initRouter()

    fun getChannelExtra(): String

    fun isGuideEnabled(): Boolean

    fun parseReportConfig(valueConfig: JSONObject?)

    fun parseUserGroupConfig(config: JSONObject?)

    fun onGlobalConfig(config: JSONObject?)

    /**
     * Returns Boolean?, so a caller must handle three answers, with null kept apart from false.
     */
    fun matchChannelVersion(): Boolean?

    fun isWhiteListChannel(): Boolean

    fun isChannelMatched(): Boolean

    /**
     * Nullable like matchChannelVersion, so null is a separate answer from false.
     */
    fun getAuditState(): Boolean?

    fun getFeatureHolder(): ServiceFeatureHolder?

    fun isAdDisabled(channelCode: String?): Boolean

    fun isSplashAdEnabled(): Boolean

    fun isMainTabEnabled(): Boolean

    fun needCheckUpdate(): Boolean

    fun resetTracker()

    /**
     * Hands the fragment back directly and may give null, whereas createMainFragment delivers it
     * later through FragmentCallback.
     */
    fun createFragment(launchParam: JumpRequest?): LayoutBaseFragment?

    fun createMainFragment(activity: Activity?, launchParam: JumpRequest?, callback: FragmentCallback?)

    fun onLaunch(activity: Activity?)

    fun interceptLaunch(): Boolean

    fun onMainCreate(activity: Activity?, intent: Intent?)

    fun onMainActivityCreated(activity: Activity?, bundle: Bundle?)

    /**
     * SensorMainBusinessService overrides this to store SystemClock.elapsedRealtime() in
     * mainResumedAt, so a subclass that overrides it again must call super to keep that stamp.
     */
    fun onMainResume()

    fun onMainPause()

    fun onMainDestroy(activity: Activity?)

    /**
     * Takes the same three values as Activity.onActivityResult, for the splash screen, and
     * onMainActivityResult does the same for the main screen.
     */
    fun onSplashActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onMainActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun interceptBackPress(): Boolean

    fun publishStickyEvent(activity: Activity?)

    /**
     * Unlike most activity hooks here, both status-bar calls require a non-null Activity.
     */
    fun showTransparentStatusBar(activity: Activity)

    fun hideStatusBar(activity: Activity)

    fun getDebugModel(): DebugModel?

    fun checkPermission(callback: PermissionCallback?)

    /**
     * onAgree is non-null, so a caller always has to pass the step to run once the user agrees.
     */
    fun requestAgreement(activity: Activity, onAgree: Runnable)

    fun onAgreementResult(agreed: Boolean)

    fun getCancelCallback(): CancelCallback?

    fun getExitCallback(): BooleanCallback<Boolean>?

    fun showExitDialog(activity: Activity?, onConfirm: Runnable?, onCancel: Runnable?)

    fun onAppExit()
}
