/*
 * Shows a dialog that back presses and outside touches can't cancel, with an open and a close
 * button. Each button stores its caller-supplied action, dismisses, then reports the click for
 * tracking; callDismiss runs the stored action after the base class's handling.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.StringDecryptor

class DramaOverDramaDialog(var activity: Activity) :
    NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {

    private var title: TextView? = null
    // Action picked by the clicked button, run once the dialog has been dismissed
    private var runnable: Runnable? = null
    /**
     * Read at click time, so it must be set before the user taps; null makes the button only
     * dismiss.
     */
    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null

    override fun callDismiss() {
        super.callDismiss()
        // Until a button is clicked, runnable is null and nothing runs here.
        runnable?.run()
    }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_over_drama_dialog
    }

    override fun init() {
        super.init()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        title = findViewById(R.id.tv_title)
        title?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<View>(R.id.iv_open)?.setOnClickListener {
            runnable = openRunnable
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
