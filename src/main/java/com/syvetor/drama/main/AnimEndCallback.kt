/*
 * Wraps a lambda as an animator listener that runs it whenever an attached animation ends.
 */
package com.syvetor.drama.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 动画执行结束监听器
 */
class AnimEndCallback(private val callback: () -> Unit): AnimatorListenerAdapter()  {
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }
}
