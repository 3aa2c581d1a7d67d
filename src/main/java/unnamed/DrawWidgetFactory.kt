package unnamed

import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/**
 * Makes the content SDK's draw (vertical video feed) widget and wraps it so the feed page can stop,
 * pause, resume and release it.
 */
class DrawWidgetFactory {

    fun createWidget(enableRefresh: Boolean, progressBarStyle: Int, handler: QuizDrawWidgetHandler): DrawWidget {
        val params = DPWidgetDrawParams.obtain()
        params.enableRefresh(enableRefresh)
        params.progressBarStyle(progressBarStyle)
        return DrawWidget(DPSdk.factory().createDraw(params), handler)
    }

    class DrawWidget(private val widget: IDPWidget?, val handler: QuizDrawWidgetHandler) {

        val fragment: Fragment?
            get() = widget?.fragment

        fun onStop() {
            fragment?.onStop()
        }

        fun onRelease() {
            widget?.destroy()
        }

        fun pause() {
            fragment?.onPause()
        }

        fun resume() {
            fragment?.onResume()
        }
    }
}
