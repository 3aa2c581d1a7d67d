/*
 * Reports a popup click with the activity's drama item, module name, module order and search
 * keywords; the string argument it receives is not used.
 */
package com.syvetor.drama.play

import unnamed.DramaTracker
import unnamed.StringDecryptor

class RadarRedpackBeanCallback8(private val activity: DramaPlayActivity) : Function1<String?, Unit>{
    override fun invoke(p1: String?) {
        DramaTracker.trackPopupClick(activity.dramaItem, activity.moduleName, activity.moduleOrder, activity.searchKeywords, StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()),StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()))
    }
}
