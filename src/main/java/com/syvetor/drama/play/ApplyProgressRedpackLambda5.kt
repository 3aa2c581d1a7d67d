/*
 * Callback of arity one that reports a popup click through DramaTracker each time it is invoked,
 * built from the owning DramaPlayActivity's drama item, module name, module order and search
 * keywords.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.ActivityAward
import unnamed.Callback2
import unnamed.DramaTracker
import unnamed.StringDecryptor

internal class ApplyProgressRedpackLambda5(private val owner: DramaPlayActivity) :
    Lambda<Unit>(1), Callback2<ActivityAward?, Unit> {
    override fun invoke(it: ActivityAward?) {
        val activity = owner
        // No null check guards this call, so a null award still produces the click report, with
        // two decrypted labels added.
        DramaTracker.trackPopupClick(
            activity.dramaItem, activity.moduleName, activity.moduleOrder,
            activity.searchKeywords,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
    }
}
