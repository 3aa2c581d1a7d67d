/*
 * Shows a short centred text message in its own dialog window after a delay, then dismisses it
 * later; one main-thread handler runs both timers. Every call builds a fresh dialog, so
 * overlapping calls produce separate windows.
 */
package com.syvetor.drama.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

/**
 * 居中的提示框：[delayMillis] 后显示文字，停留 [durationMillis] 后自动消失，不拦截页面
 */
class DramaToastDialogView(private val context: Context) {

    /**
     * Bound to the main looper, so the dialog is built and shown on the UI thread even when
     * showToast is called from another thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun showToast(text: String, delayMillis: Long, durationMillis: Long) {
        handler.postDelayed({
            val dialog = Dialog(context)
            // Density converts dp to px. At density 3, the 16 dp padding becomes 48 px and the 8
            // dp corner radius becomes 24 px.
            val density = context.resources.displayMetrics.density
            val textView = TextView(context).apply {
                this.text = text
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                gravity = Gravity.CENTER
                val horizontal = (16 * density).toInt()
                val vertical = (10 * density).toInt()
                setPadding(horizontal, vertical, horizontal, vertical)
                background = GradientDrawable().apply {
                    setColor(Color.argb(0xCC, 0, 0, 0))
                    cornerRadius = 8 * density
                }
            }
            dialog.setContentView(textView)
            dialog.setCancelable(true)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With no dim and the window neither touchable nor focusable, touches pass through to
            // the page underneath and it keeps input focus.
            dialog.window?.setDimAmount(0f)
            dialog.window?.addFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            // show can throw if the context's window is gone, for example when an activity
            // finished during the delay. In that case no dismiss is scheduled.
            try {
                dialog.show()
            } catch (e: Exception) {
                return@postDelayed
            }
            // Dismiss is scheduled only after a successful show. The isShowing check and the empty
            // catch cover a dialog already closed, or a window removed in the meantime.
            handler.postDelayed({
                if (dialog.isShowing) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                    }
                }
            }, durationMillis)
        }, delayMillis)
    }
}
