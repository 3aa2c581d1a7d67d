package com.syvetor.basis.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Short tip laid over the top of an activity while an ad shows (e.g. "watch to the end for the reward");
 * it removes itself after a few seconds or when tapped.
 */
class AdTipView(private val activity: Activity) : TextView(activity) {

    private var positionId: String? = null
    private var onClick: Runnable? = null

    init {
        setTextColor(Color.WHITE)
        textSize = 13f
        gravity = Gravity.CENTER
        val padH = (12 * resources.displayMetrics.density).toInt()
        val padV = (6 * resources.displayMetrics.density).toInt()
        setPadding(padH, padV, padH, padV)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#99000000"))
            cornerRadius = 16 * resources.displayMetrics.density
        }
        setOnClickListener {
            onClick?.run()
            dismiss()
        }
    }

    /** Sets the tip [text] for the ad of [positionId]; [onClick] runs when the tip is tapped. */
    fun setup(positionId: String?, text: CharSequence?, onClick: Runnable?) {
        this.positionId = positionId
        this.onClick = onClick
        this.text = text
    }

    /** Shows the tip if it was set up for [positionId]. */
    fun show(positionId: String?) {
        if (this.positionId != positionId || text.isNullOrEmpty() || activity.isFinishing) return
        val decor = activity.window.decorView as? ViewGroup ?: return
        dismiss()
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL
        )
        params.topMargin = (48 * resources.displayMetrics.density).toInt()
        decor.addView(this, params)
        postDelayed({ dismiss() }, SHOW_DURATION)
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        private const val SHOW_DURATION = 3000L
    }
}
