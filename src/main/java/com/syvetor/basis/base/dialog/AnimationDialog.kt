package com.syvetor.basis.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.annotation.LayoutRes

/**
 * Dialog whose content comes from [getLayoutResource] and is set up in [init]. Its content plays
 * [getInAnimation] when shown and [getOutAnimation] before it goes; [callDismiss] is where the dialog
 * really leaves the screen (after the out animation, or at once through [dismissNoAnimation]).
 */
abstract class AnimationDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    Dialog(context, themeResId) {

    private var dismissing = false

    @LayoutRes
    abstract fun getLayoutResource(): Int

    /** Finds the views of the layout and sets them up; runs once, after the content is set. */
    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResource())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        init()
    }

    override fun show() {
        super.show()
        dismissing = false
        val animation = getInAnimation()
        if (animation != null) {
            contentView()?.startAnimation(animation)
        }
    }

    override fun dismiss() {
        if (!isShowing || dismissing) return
        val animation = getOutAnimation()
        val content = contentView()
        if (animation == null || content == null) {
            callDismiss()
            return
        }
        dismissing = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                content.post { callDismiss() }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        content.startAnimation(animation)
    }

    /** Takes the dialog off the screen without the out animation. */
    fun dismissNoAnimation() {
        contentView()?.clearAnimation()
        callDismiss()
    }

    /** Takes the dialog off the screen; subclasses run their on-dismiss work here. */
    open fun callDismiss() {
        dismissing = false
        if (isShowing) {
            super.dismiss()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /** Animation played on the content when the dialog shows: fade and grow in by default. */
    open fun getInAnimation(): AnimationSet? = AnimationSet(true).apply {
        addAnimation(AlphaAnimation(0f, 1f))
        addAnimation(ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
        duration = ANIMATION_DURATION
    }

    /** Animation played on the content before the dialog goes: fade and shrink out by default. */
    open fun getOutAnimation(): AnimationSet? = AnimationSet(true).apply {
        addAnimation(AlphaAnimation(1f, 0f))
        addAnimation(ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
        duration = ANIMATION_DURATION
        fillAfter = true
    }

    private fun contentView(): View? {
        val parent = window?.decorView?.findViewById<android.view.ViewGroup>(android.R.id.content) ?: return null
        return if (parent.childCount > 0) parent.getChildAt(0) else null
    }

    companion object {
        private const val ANIMATION_DURATION = 250L
    }
}
