/*
 * When its animation starts, this listener passes startAnimation the id array and two actions;
 * whether and when each one runs is up to startAnimation. The first action stops the radar's
 * rotating state and installs a new radar animator set that moves the red packet image. The second
 * shows the red packet, resets the container background and empties the container.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import unnamed.StringDecryptor

class RedPocketAniEndListener(
    private val startAnimation: (IntArray, () -> Unit, () -> Unit) -> Unit,
    private val ids: IntArray,
    private val radarView: RadarRedPacketsView,
    endTranslationX: Float,
    startTranslationX: Float,
    endTranslationY: Float,
    startTranslationY: Float,
    private val showRadarRedPacket: () -> Unit,
) : AnimatorListenerAdapter() {

    /**
     * These fields are assigned from the constructor parameters in init. They are the endpoints
     * read when the return animation is built.
     */
    private val endTranslationX: Float
    private val startTranslationX: Float
    private val endTranslationY: Float
    private val startTranslationY: Float

    init {
        this.endTranslationX = endTranslationX
        this.startTranslationX = startTranslationX
        this.endTranslationY = endTranslationY
        this.startTranslationY = startTranslationY
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Only the start of the wrapped animation is handled here. onAnimationEnd keeps the
        // adapter's empty default.
        startAnimation(ids, {
            // The container background is reset only if the rotate set is still running. That
            // check comes before the cancel() below, since a cancelled set no longer reports
            // running.
            if (radarView.getRotateAnimatorSet() != null && radarView.getRotateAnimatorSet()!!
                    .isRunning()
            ) {
                radarView.container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            }
            if (radarView.getRotateAnimatorSet() != null) {
                radarView.getRotateAnimatorSet()!!.cancel()
            }
            if (radarView.getLottieView() != null) {
                radarView.getLottieView()!!.setVisibility(View.INVISIBLE)
            }
            if (radarView.getLightImage() != null) {
                radarView.getLightImage()!!.setVisibility(View.INVISIBLE)
            }
            if (radarView.getRedPocketImageView() != null) {
                radarView.getRedPocketImageView()!!.setVisibility(View.VISIBLE)
            }
            // The previous radar animator set is cancelled before it is replaced, so it stops
            // driving the image before the new set starts.
            if (radarView.getRadarAnimatorSet() != null) {
                radarView.getRadarAnimatorSet()!!.cancel()
            }
            // Moves the red packet image back from the end to the start translation
            radarView.setRadarAnimatorSet(AnimatorSet().apply {
                var fa = showRadarRedPacket
                playTogether(
                    ValueAnimator.ofFloat(this@RedPocketAniEndListener.endTranslationX, this@RedPocketAniEndListener.startTranslationX)
                        .apply {
                            interpolator = AccelerateInterpolator()
                            // Both axes share the 500 ms duration and the accelerate interpolator,
                            // so the image moves along a straight line from the end point to the
                            // start point.
                            setDuration(500)
                            addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
                                if (radarView.getRedPocketImageView() != null) radarView.getRedPocketImageView()!!.setTranslationX(
                                    animation.getAnimatedValue() as Float
                                )
                            })
                        },
                    ValueAnimator.ofFloat(this@RedPocketAniEndListener.endTranslationY, this@RedPocketAniEndListener.startTranslationY).apply {
                        interpolator = AccelerateInterpolator()
                        setDuration(500)
                        addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->
                            if (radarView.getRedPocketImageView() != null) radarView.getRedPocketImageView()!!.setTranslationY(
                                animation.getAnimatedValue() as Float
                            )
                        })
                    }
                )
                // ImageHideAnimatorListener receives showRadarRedPacket through fa, which holds
                // the same function reference.
                addListener(ImageHideAnimatorListener(radarView, fa))
                start()
            })
        }, {
            // The second action restores the red packet, resets the container background and
            // removes every child view of the container.
            showRadarRedPacket()
            radarView.container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            radarView.container.removeAllViews()
        })
    }
}
