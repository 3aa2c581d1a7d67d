/*
 * Process-wide holder of a filing number and its lookup page, created lazily on the first
 * getInstance call. Both fields are set from outside and can be read on any thread.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.ActivityUtils

/**
 * 备案号：列表底部展示的备案号，点击打开备案查询页。
 * 备案号与查询页地址由配置写入，未写入时不展示。
 */
class CaseNumberManager private constructor() {

    @Volatile
    var caseNumber: String? = null

    @Volatile
    var caseNumberUrl: String? = null

    companion object {
        private val holder by lazy { CaseNumberManager() }

        @JvmStatic
        fun getInstance(): CaseNumberManager = holder
    }

    fun requestCaseNumber(callback: (String) -> Unit) {
        val number = caseNumber
        if (!number.isNullOrEmpty()) {
            // Nothing is called back while the number is null or empty, and the callback runs on
            // the UI thread.
            BackgroundExecutor.runOnUiThread { callback(number) }
        }
    }

    fun onCaseNumberClick() {
        val url = caseNumberUrl
        if (url.isNullOrEmpty()) return
        // Without a page address or a top activity the click does nothing, and a link no activity
        // can open is ignored.
        val activity = ActivityUtils.getTopActivity() ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
        }
    }
}
