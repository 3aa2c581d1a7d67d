/*
 * MaskView paints a translucent layer and erases a rounded hole over maskEvent.itemView. The
 * hole's place is recomputed from on-screen locations on each draw and each touch, so it follows
 * the item if the item moves. The view takes every touch and acts only on ACTION_UP. dismiss
 * removes the fragment and reports one result.
 */
package com.syvetor.drama.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import unnamed.BooleanCallback
import unnamed.MaskEvent

/**
 * 新手引导蒙层：盖住整个页面，只露出 [MaskEvent.itemView] 所在的圆角区域。
 * 点露出的区域：蒙层关闭并把点击交给该条目，回调 true；
 * 点蒙层（允许时）或按返回（允许时）：蒙层关闭，回调 false。
 */
class GuideViewFragment : Fragment() {

    /**
     * Set only through newInstance. A fragment recreated through the plain constructor has no
     * callback and reports nothing.
     */
    private var callback: BooleanCallback<Boolean>? = null
    private var enableBackPressed = true
    private var enableDismissByClickTheMask = true
    private var maskEvent: MaskEvent? = null
    /**
     * A tap and a back press could both end the guide; this flag makes the second one do nothing.
     */
    private var dismissed = false

    companion object {
        @JvmStatic
        fun newInstance(callback: BooleanCallback<Boolean>): GuideViewFragment {
            return GuideViewFragment().apply {
                this.callback = callback
            }
        }
    }

    fun setEnableBackPressed(enable: Boolean) {
        enableBackPressed = enable
    }

    fun setEnableDismissByClickTheMask(enable: Boolean) {
        enableDismissByClickTheMask = enable
    }

    /**
     * 首页条目布局完成后传入要露出的条目
     */
    fun setDramaHolderBUIDone(event: MaskEvent) {
        // Kept for the first draw if the view does not exist yet; otherwise the mask is redrawn
        // now.
        maskEvent = event
        (view as? MaskView)?.invalidate()
    }

    fun onBackPressed(): Boolean {
        if (enableBackPressed) {
            dismiss(false)
        }
        // Always true, so the back press is consumed even when back is not allowed to close the
        // guide.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return MaskView(inflater.context)
    }

    private fun dismiss(result: Boolean) {
        if (dismissed) return
        dismissed = true
        // Once detached there is nothing to remove, but the callback below still fires.
        if (isAdded) {
            // Allowing state loss keeps a dismiss after onSaveInstanceState from throwing.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
        callback?.onResult(result)
    }

    /**
     * Converts the target into mask coordinates by subtracting screen positions. For example, a
     * target at (100, 400) on a mask at (0, 80) gives a hole whose top left is (100, 320).
     */
    private fun holeRect(target: View, self: View): RectF {
        val targetLocation = IntArray(2)
        val selfLocation = IntArray(2)
        target.getLocationOnScreen(targetLocation)
        self.getLocationOnScreen(selfLocation)
        val left = (targetLocation[0] - selfLocation[0]).toFloat()
        val top = (targetLocation[1] - selfLocation[1]).toFloat()
        return RectF(left, top, left + target.width, top + target.height)
    }

    private inner class MaskView(context: Context) : View(context) {
        private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#B3000000") }
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            // An offscreen layer makes the CLEAR paint erase only the mask's own pixels, so the
            // page beneath shows through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // Clickable, together with onTouchEvent returning true, stops touches from reaching
            // the page underneath.
            isClickable = true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
            // Until an event arrives, the whole area stays masked with no hole.
            val event = maskEvent ?: return
            // powerMask is used as the hole's corner radius in pixels.
            val radius = event.powerMask.toFloat()
            canvas.drawRoundRect(holeRect(event.itemView, this), radius, radius, clearPaint)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked != MotionEvent.ACTION_UP) return true
            val target = maskEvent?.itemView
            if (target != null && holeRect(target, this).contains(event.x, event.y)) {
                // The callback gets true before the item's own click runs.
                dismiss(true)
                target.performClick()
            } else if (enableDismissByClickTheMask) {
                dismiss(false)
            }
            return true
        }
    }
}
