/*
 * Callback that reports a popup click to DramaTracker with the activity's drama item, module name,
 * module order, search keywords and two decrypted labels.
 */
package com.syvetor.drama.play

import unnamed.ActivityAward
import unnamed.DramaTracker
import unnamed.StringDecryptor

class PopupClickCallback(
    private val activity: DramaPlayActivity
) : (ActivityAward?) -> Unit {

    override fun invoke(t: ActivityAward?) {
        DramaTracker.trackPopupClick(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
    }
}
