/*
 * Callback of arity one that takes a nullable ActivityAward and, only when an award is present,
 * reports two tracking events through DramaTracker, both built from the owning DramaPlayActivity's
 * drama item, module name, module order and search keywords.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda
import unnamed.ActivityAward
import unnamed.Callback2
import unnamed.DramaTracker
import unnamed.StringDecryptor

internal class ApplyProgressRedpackLambda4(private val owner: DramaPlayActivity) :
    Lambda<Unit>(1), Callback2<ActivityAward?, Unit> {
    override fun invoke(it: ActivityAward?) {
        // A null award returns without tracking anything, so neither event below is sent.
        if (it != null) {
            val activity = owner
            DramaTracker.trackEvent8(
                activity.dramaItem, activity.moduleName, activity.moduleOrder,
                activity.searchKeywords
            )
            // The popup report follows the first event in the same call and adds one decrypted
            // label after the activity fields.
            val popupActivity = owner
            DramaTracker.trackPopup(
                popupActivity.dramaItem, popupActivity.moduleName, popupActivity.moduleOrder,
                popupActivity.searchKeywords, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        }
    }
}
