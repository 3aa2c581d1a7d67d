/*
 * Three-argument callback that reports an ad value through DramaTracker.trackPopupEcpm, built from
 * the owning DramaPlayActivity's drama item, module name, module order and search keywords, two
 * decrypted labels, and the non-null second argument.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.DramaTracker
import unnamed.FunctionReference
import unnamed.StringDecryptor

internal class ApplyRadarRedpackLambda14(private val owner: DramaPlayActivity) : Lambda<Unit>(3),
    FunctionReference<String?, String, Boolean, Unit> {
    override fun invoke(p1: String?, p2: String, p3: Boolean) {
        // The Boolean p3 picks the branch. In this one p2 passes through untouched as the final
        // argument, after the decrypted labels.
        if (p3){
            val activity = owner
            DramaTracker.trackPopupEcpm(
                activity.dramaItem, activity.moduleName, activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), p2
            )
        }else{
            // When p3 is false, the activity's current drama item, module name, module order and
            // search keywords are read, with p2 last.
            val activity = owner
            DramaTracker.trackPopupEcpm(
                activity.dramaItem, activity.moduleName, activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), p2
            )
        }
    }
}
