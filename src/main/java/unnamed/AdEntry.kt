package unnamed

import android.app.Activity

/**
 * One ad slot made from an [AdRequest]. Subclasses do the loading and showing; the other calls callers use
 * (load, show, attach, release ...) lead to those.
 */
abstract class AdEntry(val request: AdRequest) {

    abstract val isReady: Boolean

    abstract val adInfo: AdInfo

    abstract fun loadAd(activity: Activity?, newRequest: AdRequest)

    abstract fun showAd(activity: Activity?)

    abstract fun hideAd(activity: Activity?)

    abstract fun preloadAd()

    abstract fun loadAdAsync()

    abstract fun resume()

    abstract fun pause()

    abstract fun dismiss()

    abstract fun destroy()

    fun getAdRequest(): AdRequest = request

    fun getInfo(): AdInfo = adInfo

    fun setAdListener(listener: AdEventListener?) {
        request.setAdListener(listener)
    }

    fun setListener(listener: AdEventListener?) {
        request.setListener(listener)
    }

    fun load() = loadAdAsync()

    fun start() = loadAdAsync()

    fun reload() = loadAdAsync()

    fun refresh() = loadAdAsync()

    fun preload() = preloadAd()

    fun show(activity: Activity?) = showAd(activity)

    fun show() = showAd(request.activity)

    fun display(activity: Activity?) = showAd(activity)

    fun hide() = dismiss()

    /** Binds the slot to the activity it shows in. */
    fun attach(activity: Activity?) = hideAd(activity)

    fun attachActivity(activity: Activity?) = hideAd(activity)

    /** Binds the slot to the request's activity before it loads. */
    fun init() = hideAd(request.activity)

    /** Binds the slot to the request's activity before it shows. */
    fun prepareShow() = hideAd(request.activity)

    fun release() = destroy()
}
