/*
 * Wraps a QuanWebView in a FrameLayout that inflates its layout, hides the web view's title bar,
 * loading view and pull-to-refresh, and loads a page as soon as it is built. The page reports
 * through a WebViewCallback whether back press is enabled and which screen areas accept touches.
 * On each down event, dispatchTouchEvent checks those areas to decide whether the whole gesture
 * reaches the web view or is refused. Loading listeners, the inner WebView and reload are
 * forwarded to the wrapped view.
 */
package com.syvetor.drama.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.web.view.QuanWebView
import unnamed.AdCallback
import unnamed.BooleanCallback
import unnamed.DebugFlags
import unnamed.ScreenBitmapUtils
import unnamed.StringDecoder
import unnamed.WebViewCallback

class DramaOverallWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        private val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Set on each down event and kept for the rest of that gesture; it starts false, so nothing
     * reaches the web view until the page has sent areas and a down lands inside one.
     */
    private var touchAllowed: Boolean = false
    /**
     * Values are in dp, as sent by the page; this is null until the first list arrives, and an
     * empty list refuses every touch.
     */
    private var disableTouchAreas: List<DisableTouchAreaBean>? = null
    /**
     * Holds the last value the page passed to enableOnBackPressed; nothing else in this class
     * writes it.
     */
    var backPressEnabled: Boolean = false

    private var webView: QuanWebView? = null

    init {
        inflate(context, R.layout.gz_drama_overall_web, this)

        // The !! makes construction throw if the inflated layout has no quan_web_view.
        val quanWebView = findViewById<QuanWebView>(R.id.quan_web_view)!!
        quanWebView.enablePullToRefresh(false) // 禁用下拉刷新
        // The callback only stores values in fields, which dispatchTouchEvent and callers of
        // backPressEnabled read later.
        quanWebView.setWebViewCallback(
            null,
            object : WebViewCallback {
                override fun enableOnBackPressed(enable: Boolean) {
                    backPressEnabled = enable
                }

                override fun setDisableTouchAreas(list: List<DisableTouchAreaBean>) {
                    disableTouchAreas = list
                }
            }
        )
        quanWebView.setTitleBarVisible(false)
        quanWebView.setLoadingViewVisible(false)

        // The local view is passed because the webView field is only assigned on the next line.
        loadUrl(quanWebView)
        webView = quanWebView
    }

    // Touches pass through only when the down event lands inside one of the areas sent by the page
    private fun updateTouchAllowed(x: Float, y: Float) {
        // With no list yet, touchAllowed keeps its previous value instead of being reset.
        val areas = disableTouchAreas ?: return
        // Reset first, so a down outside every area refuses this gesture even if the previous one
        // was allowed.
        touchAllowed = false
        for (area in areas) {
            // Position and size are converted separately before being added, so the right edge is
            // the converted x plus the converted width.
            val viewX = ScreenBitmapUtils.dpToPxRounded(area.getX())
            val viewW = ScreenBitmapUtils.dpToPxRounded(area.getW())
            val viewY = ScreenBitmapUtils.dpToPxRounded(area.getY())
            val viewH = ScreenBitmapUtils.dpToPxRounded(area.getH())

            val left = viewX.toFloat()
            val right = (viewX + viewW).toFloat()
            val top = viewY.toFloat()
            val bottom = (viewY + viewH).toFloat()

            val areaInfo = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + left + "-" + right + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + top + "-" + bottom

            // The comparisons are strict, so a touch exactly on an edge counts as outside; for
            // example, with left 20, a down at x = 20 is refused. The first matching area ends the
            // search.
            if (x > left && x < right && y > top && y < bottom) {
                val touchInfo = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + left + "-" + right + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + top + "-" + bottom
                touchAllowed = true
                return
            }
        }
    }

    private fun loadUrl(webView: QuanWebView?) {
        // In debug builds, a non-empty URL from DramaDebug takes priority; an empty one falls
        // through to the list path.
        if (DebugFlags.isDebug()) {
            val debugUrl: String = DramaDebug.getFloatWindowUrl()
            if (debugUrl.isNotEmpty()) {
                webView?.loadUrl(debugUrl, true)
                return
            }
        }
        webView?.loadUrl(DramaRouterPath.listPath, true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw screen coordinates are used, so the areas are compared against the screen, wherever
        // this view sits.
        val x = ev.rawX
        val y = ev.rawY

        // Only down events re-evaluate, so move and up events follow the decision made at the down
        // and a gesture never switches midway.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            updateTouchAllowed(x, y)
        }

        if (touchAllowed) {
            return super.dispatchTouchEvent(ev)
        }

        // Returning false reports the event as unhandled, so the child web view never sees it.
        return false
    }

    fun setLoadingListener(listener: AdCallback<Boolean>) {
        webView?.setLoadingListener(listener)
    }

    fun setLoadingListener(listener: BooleanCallback<Boolean?>) {
        // Adapts the BooleanCallback to the web view's lambda listener and passes each result
        // through unchanged.
        webView?.setLoadingListener { listener.onResult(it) }
    }

    fun getWebView(): WebView? {
        return webView?.getWebView()
    }

    fun reload() {
        // Reloads only when the wrapped view reports that it needs it, using the same debug or
        // list URL choice as at construction.
        if (webView?.needsReload() == true) {
            loadUrl(webView)
        }
    }
}
