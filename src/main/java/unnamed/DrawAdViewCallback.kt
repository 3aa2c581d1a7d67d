package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Draws the ad (quiz) view inside the content SDK's draw feed and hears its events.
 */
interface DrawAdViewCallback {

    /** Hands the page the calls that drive the draw feed widget. */
    interface Controller {
        fun onStop()
        fun onRelease()
        fun pause()
        fun resume()
    }

    /** Given to [onBind]; reports the user's touches on the drawn view. */
    interface InteractionListener

    fun createView(parent: ViewGroup): View

    fun onBind(view: View, list: List<String>, i: Int, i1: Int, listener: InteractionListener, extra: Map<String, Any>)

    fun onShow(extra: Map<String, Any>)

    fun onClick()

    fun onClose(extra: Map<String, Any>?)

    fun onError(i: Int, extra: Map<String, Any>?)

    fun onLoad(extra: Map<String, Any>)
}
