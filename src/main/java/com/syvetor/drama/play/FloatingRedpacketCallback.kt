/*
 * Callback that reports a floating red packet event with the activity's drama item, module name,
 * module order, search keywords, a decrypted label and the given string.
 */
package com.syvetor.drama.play

import unnamed.DramaTracker
import unnamed.StringDecryptor

class FloatingRedpacketCallback(
    private val activity: DramaPlayActivity
) : (String?) -> Unit {

    override fun invoke(t: String?) {
        // A null argument is ignored and nothing is tracked.
        t?.let {
            DramaTracker.trackFloatingRedpacket(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                it
            )
        }
    }
}
