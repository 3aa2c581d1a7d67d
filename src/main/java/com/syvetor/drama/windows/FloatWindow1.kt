/*
 * Implements AdController by showing a DramaOverallWebView as a full-screen translucent panel
 * attached to an activity's window. show creates the view once, stores the activity and schedules
 * attachToWindow on the main thread after 100 ms. attachToWindow reschedules itself until the
 * decor view has a window token, then adds the view through the WindowManager with that token.
 * windowAdded stops a second add. The remaining controller methods do nothing, and canShow and
 * isLoaded return false.
 */
package com.syvetor.drama.windows

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.syvetor.drama.web.DramaOverallWebView
import unnamed.AdController
import unnamed.StringDecoder

class FloatWindow1 : AdController {
    private var windowManager: WindowManager? = null

    /**
     * The attached-dialog type needs the activity's token, which is filled in at attach time;
     * FLAG_NOT_FOCUSABLE leaves key input with the activity, and FLAG_DIM_BEHIND dims what lies
     * behind.
     */
    private val windowParams: WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        height = WindowManager.LayoutParams.MATCH_PARENT
        width = WindowManager.LayoutParams.MATCH_PARENT
        format = PixelFormat.TRANSLUCENT
        windowAnimations = android.R.style.Animation_Toast
        flags =
            WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
    }

    private var activity: Activity? = null

    /**
     * Bound to the main looper so every attach attempt runs on the UI thread.
     */
    private var handler: Handler

    private var windowAdded = false
    private var overallWebView: DramaOverallWebView? = null

    init {
        handler = Handler(Looper.getMainLooper())
    }

    // Retries until the activity's decor view has a window token
    private fun attachToWindow() {
        // The token stays null until the decor view is attached to its window, for example when
        // show is called early in the activity's start-up.
        val windowToken = activity?.window?.decorView?.windowToken
        if (windowToken == null) {
            // Clearing pending messages keeps at most one retry queued.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                attachToWindow()
            }, 100)
        } else {
            windowManager =
                activity?.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as WindowManager?
            windowParams.token = windowToken
            addWindowView()
        }
    }

    private fun addWindowView() {
        try {
            // Once an add has succeeded, later attach attempts return here.
            if (windowAdded) {
                return
            }
            windowManager?.addView(overallWebView, windowParams)
            windowAdded = true

        } catch (e: Exception) {
            // If addView throws, the failure is only printed and windowAdded stays false, so a
            // later show can try again.
            e.printStackTrace()
        }
    }

    override fun show(activity: Activity) {
        try {
            this.activity = activity
            // Created once with the first activity as its context and reused by later calls.
            if (overallWebView == null) {
                overallWebView = DramaOverallWebView(activity)
            }
            // Cancels any pending attempt, so repeated show calls schedule a single attach.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                attachToWindow()
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hide() {

    }

    override fun canShow(activity: Activity): Boolean {
        return false
    }

    override fun reportResult(code: Int, subCode: Int, message: String) {
    }

    override fun setAdUnitId(adUnitId: String) {

    }

    override fun loadAd() {

    }

    override fun isLoaded(): Boolean {
        return false
    }

    override fun prepare(activity: Activity) {

    }

    override fun showWithPlacement(activity: Activity, placement: String) {
    }

    override fun attach(activity: Activity) {

    }
}
