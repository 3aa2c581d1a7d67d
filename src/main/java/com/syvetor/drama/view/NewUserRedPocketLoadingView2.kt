/*
 * Inflates a full-size loading layout into itself and fills its description text from a decoded
 * string. It starts the Lottie animation only when playAnimation is called. The root view swallows
 * clicks, so while this view is on screen the views beneath it get no taps.
 */
package com.syvetor.drama.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R

import unnamed.StringDecoder

class NewUserRedPocketLoadingView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleRes) {

    companion object {
        @JvmField
        val TAG = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    }

    private lateinit var rootView: View

    var onCompleteListener: ((Boolean) -> Unit)? = null

    /**
     * Uses the context directly when it is an Activity. Otherwise it asks ActivityUtils to find
     * one behind a wrapped context, so the result can still be null.
     */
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

    /**
     * Looked up lazily from the inflated root, so it must first be read after init has assigned
     * rootView.
     */
    private val lottieAnimationView by lazy {
        rootView.findViewById<LottieAnimationView>(R.id.lottie_animation_view)
    }
    private val tvDesc by lazy {
        rootView.findViewById<TextView>(R.id.tv_desc)
    }

    init {
        val inflateView = LayoutInflater.from(context).inflate(R.layout.gz_drama_new_user_red_pocket_loading2, this, true)
        rootView = inflateView
        // Consume clicks so they don't reach the views underneath
        rootView.setOnClickListener{
        }
        tvDesc?.text = StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * The view never starts the animation on its own; the caller must call this once it is shown.
     */
    fun playAnimation() {
        lottieAnimationView?.playAnimation()
    }
}
