/*
 * Hooks into the app's activity lifecycle so that an AdController can show its popup whenever an
 * activity resumes; every other callback does nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.syvetor.basis.base.activity.BaseTitleBarActivity

/**Activity 生命周期的监听 弹出框的控制*/
class PopupLifecycleCallbacks(private val popupController:AdController):Application.ActivityLifecycleCallbacks{
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    /**
     * canShow 为真时直接弹出，否则只在名称匹配的 BaseTitleBarActivity 上弹出
     */
    override fun onActivityResumed(activity: Activity) {
        // Runs on every resume, including a return from another activity, so show can be called
        // repeatedly for the same activity; the fallback compares the full class name, ignoring
        // case.
        if(popupController.canShow(activity)){
            // 尝试弹出
            popupController.show(activity)
        }else{
            //弹出
            if(activity is BaseTitleBarActivity<*>
                && activity.javaClass.name.contains(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),true)
            ){
                popupController.show(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
