package unnamed

import android.app.Activity
import android.os.Bundle
import com.didichuxing.doraemonkit.kit.core.AbsDokitView
import com.didichuxing.doraemonkit.kit.core.DoKitViewLaunchMode

/**
 * @description dokit 显示的intent
 */
data class DokitIntent(
  var targetClass: Class<out AbsDokitView>,
  var activity: Activity = Activity(),
  var bundle: Bundle? = null,
  var tag: String = "",
  var mode: DoKitViewLaunchMode = DoKitViewLaunchMode.SINGLE_INSTANCE
)
