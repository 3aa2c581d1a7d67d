/*
 * Zero-argument factory that creates an UnlockDramaDialog2 bound to the given activity each time
 * it is invoked.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda

import unnamed.NoArgFunction

/**
 * UnlockDramaDialog2懒加载
 */
class UnlockDramaDialog2Provider(private val activity: DramaPlayActivity) :NoArgFunction<UnlockDramaDialog2>, Lambda<UnlockDramaDialog2>(0) {
    override
    fun invoke(): UnlockDramaDialog2 {
        return UnlockDramaDialog2(activity)
    }
}
