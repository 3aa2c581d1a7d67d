/*
 * Inflates a tip overlay into itself and paints the navigation bar with the color_000000 resource.
 * Attaching it to a window logs a popup-shown event through DramaTracker. Tapping the close view
 * logs a popup click and then calls notifyDismiss, which hands this view to the OnDismissListener
 * so the owner can remove it. The tip root swallows taps so they do not fall through to views
 * underneath.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R

import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.StringDecoder

class NewUserTipUnlockSuccessView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    companion object {
        @JvmField
        val TAG = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    }

    interface OnDismissListener {
        fun onDismiss(selfView: View)
    }

    private lateinit var rootView: View

    var dismissListener: OnDismissListener? = null

    private val activity: Activity?
        get() {
            var act: Activity? = null
            if (getContext() is Activity) {
                act = getContext() as Activity?
            }
            if (act == null) {
                act = ActivityUtils.getActivityByContext(getContext())
            }
            return act
        }

    private val tipRootCl by lazy {
        rootView.findViewById<ViewGroup>(R.id.tip_root_cl)
    }

    private val closeV by lazy {
        rootView.findViewById<View>(R.id.close_v)
    }

    /**
     * Asserted non-null, so a layout without animator_view throws on first access instead of
     * yielding null.
     */
    private val animatorView: KSNewUserTipAnimatorView by lazy {
        rootView.findViewById<KSNewUserTipAnimatorView>(R.id.animator_view)!!
    }

    init {
        val inflateView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_tip_kuaishou, this, true)
        rootView = inflateView
        // Consume clicks so they don't reach the views underneath
        tipRootCl?.setOnClickListener { }
        closeV?.setOnClickListener {
            onCloseClick()
        }

        // Only runs when an Activity can be resolved from the context; otherwise the navigation
        // bar color is left unchanged.
        activity?.let {
            BarUtils.setNavBarColor(it, ContextCompat.getColor(context, R.color.color_000000))
        }
    }

    fun setAnimatorTopMargin(margin: Int) {
        val animParams = animatorView.layoutParams as ConstraintLayout.LayoutParams
        // Moves the animator up by its stroke width. For example, margin 100 with a strokeWidth of
        // 4.5 gives 95.5, which toInt truncates to 95.
        animParams.topMargin = (margin - animatorView.strokeWidth).toInt()
        animatorView.layoutParams = animParams
    }

    private fun onCloseClick() {
        // Uses a bare DramaItem2 with gzType 2 only to tag the tracking event, as
        // onAttachedToWindow does.
        val item = DramaItem2()
        item.gzType = 2
        DramaTracker.trackPopupClick(item, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 0, "", StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()));
        notifyDismiss()
    }

    /**
     * Callable from outside, so a dismiss made this way skips the click tracking done in
     * onCloseClick.
     */
    fun notifyDismiss() {
        dismissListener?.onDismiss(this)
    }

    /**
     * Runs on every attach, so removing the view and adding it again logs the popup a second time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val item = DramaItem2()
        item.gzType = 2
        DramaTracker.trackPopup(item, StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), 0, "", StringDecoder.decrypt(byteArrayOf(), byteArrayOf()));
    }
}
