/*
 * When an animation ends, this listener hides the view's red pocket image and then runs the
 * supplied callback.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import unnamed.NoArgFunction
import unnamed.UnitValue

class ImageHideAnimatorListener(
    private val view: RadarRedPacketsView,
    private val callback: NoArgFunction<UnitValue>
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // INVISIBLE keeps the image's layout space. If the image view is null, only the callback
        // runs.
        view.getRedPocketImageView()?.visibility = View.INVISIBLE
        callback.invoke()
    }
}
