/*
 * Zero-argument factory that creates an UpLevelDramaDialog bound to the given activity on every
 * invocation.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda

import unnamed.NoArgFunction

/**
 * UpLevelDramaDialog懒加载
 */
class UpLevelDramaDialogProvider(private val activity: DramaPlayActivity) :NoArgFunction<UpLevelDramaDialog>, Lambda<UpLevelDramaDialog>(0)  {
    override
    fun invoke(): UpLevelDramaDialog {
        return UpLevelDramaDialog(activity)
    }

}
