/*
 * Inflates a layout into itself and runs two looping animations on its children: an image that
 * slides diagonally across, and a Lottie animation. startLightAnimation creates each animation on
 * its first call and replays it on later calls. stopLightAnimation halts both and is harmless
 * before any start.
 */
package com.syvetor.drama.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.syvetor.drama.R
import com.syvetor.drama.util.UserUtil

import unnamed.StringDecryptor

class LightAnimatorView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :  FrameLayout(context, attrs, defStyleAttr) {
    private var lottieView: LottieAnimationView? = null

    /**
     * Looked up on first use and cached; rootView is already set by init before any caller can
     * reach this.
     */
    private val lightViewLazy = lazy {
        rootView?.findViewById<ImageView>(R.id.light_iv)
    }

    private var rootView: View? = null

    private var slideAnimation: Animation? = null

    init {
        // With this view passed as the parent, inflate attaches the layout and returns this
        // FrameLayout itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_light_animator_view,this)
    }

    private fun getLightView(): ImageView? {
        return lightViewLazy.value
    }

    fun stopLightAnimation(){
        getLightView()?.clearAnimation()
        lottieView?.cancelAnimation()
    }



    fun startLightAnimation(){
        if(slideAnimation == null){
            // The image slides from one of its own sizes up and to the left to one size down and
            // to the right. For a 100 px image, that is an offset of (-100, -100) to (100, 100)
            // every 3 s.
            slideAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,-1f,
                Animation.RELATIVE_TO_SELF,1f,
                Animation.RELATIVE_TO_SELF,-1f,
                Animation.RELATIVE_TO_SELF,1f
            )
            slideAnimation?.duration = 3000
            slideAnimation?.repeatCount = Animation.INFINITE
            slideAnimation?.repeatMode = Animation.RESTART
        }
        getLightView()?.startAnimation(slideAnimation)

        if(lottieView == null) {
            lottieView = rootView?.findViewById(R.id.lottie_animation_view)
            lottieView?.apply {
                // The asset is chosen by guideGroup only when the view is first set up; a later
                // change to the group does not switch it.
                if (UserUtil.guideGroup == 1) {
                    setAnimation(StringDecryptor.decrypt(byteArrayOf(126, 20, 5, 86, 1, 46, 22, 86, 71, 10, 4, 81, 18, 35, 60, 8, 66, 4, 79, 35, 123, 1, 64, 24, 5, 17), byteArrayOf(56, 96, 101, 51)))
                } else {
                    setAnimation(StringDecryptor.decrypt(byteArrayOf(84, 71, 116, 90, 29, 82, 17, 66, 24, 122, 45, 89, 77, 94, 25, 70, 15, 98, 56, 94, 4, 101, 80, 85, 80, 16), byteArrayOf(51, 46, 5, 59)))
                }

                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.RESTART
            }
        }

        // Runs on every call, so calling it again restarts playback of the already configured
        // animation.
        lottieView?.playAnimation()
    }
}
