/*
 * Zero-argument factory that creates an UnlockDramaDialog for the given activity on every
 * invocation.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda

import unnamed.NoArgFunction

/**
 * 解锁漫剧dialog懒加载
 */
class UnlockDramaDialogProvider(private val activity: DramaPlayActivity) : NoArgFunction<UnlockDramaDialog>, Lambda<UnlockDramaDialog>(0) {
    override
    fun invoke(): UnlockDramaDialog {
        return UnlockDramaDialog(activity)
    }
}
