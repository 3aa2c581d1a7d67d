/*
 * Receives the test-group answer and, only when it is true, records a pop-up click for the first
 * drama through DramaTracker2; false sends nothing.
 */
package com.syvetor.drama.main

import unnamed.DramaItem2
import unnamed.DramaTracker2
import unnamed.StringDecryptor

/**
 * 新用户红包上报回调
 */
class NewUserRedPocketTrackCallback(private val firstDrama: DramaItem2): (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result){
            DramaTracker2.trackPopClick(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                firstDrama
            )
        }
    }
}
