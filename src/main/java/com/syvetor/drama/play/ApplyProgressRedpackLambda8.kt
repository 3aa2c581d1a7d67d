/*
 * No-argument callback that records a popup click through DramaTracker each time it runs, passing
 * the owning DramaPlayActivity's drama item, module name, module order and search keywords.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DramaTracker
import unnamed.NoArgFunction
import unnamed.StringDecryptor

internal class ApplyProgressRedpackLambda8(private val owner: DramaPlayActivity) :
    Lambda<Unit>(0), NoArgFunction<Unit> {
    override fun invoke() {
        val activity = owner
        // The owner's fields are read at invoke time rather than at construction, and two
        // decrypted labels follow them as the last arguments.
        DramaTracker.trackPopupClick(
            activity.dramaItem, activity.moduleName, activity.moduleOrder,
            activity.searchKeywords,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
    }
}
