/*
 * Reports a popup display event with the activity's drama item, module name, module order and
 * search keywords.
 */
package com.syvetor.drama.play

import unnamed.DramaTracker
import unnamed.StringDecryptor

class RadarRedpackBeanCallback9(private val activity: DramaPlayActivity) : Function0<Unit>{
    override fun invoke() {
        DramaTracker.trackPopup(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()))
    }
}
