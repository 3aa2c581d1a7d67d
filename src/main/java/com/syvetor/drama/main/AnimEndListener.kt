/*
 * Runs a supplied lambda when an attached animation ends; the adapter's other animation events
 * stay no-ops.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 动画执行完毕监听器
 */
class AnimEndListener(private val callback: () -> Unit) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        callback()
    }
}
