/*
 * Handles the close action that WithdrawInfoCallback installs on the level-up dialog. It records a
 * popup click with the activity's drama, module and search context, then posts status 1.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaTracker
import unnamed.StatusHolder
import unnamed.StringDecryptor

class ReceiveAwardCloseCallback(private val activity: DramaPlayActivity) :
    (Boolean) -> Unit {

    /**
     * The Boolean argument is ignored, so every close both tracks and posts.
     */
    override fun invoke(arg: Boolean) {
        DramaTracker.trackPopupClick(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        EventBus.getDefault().post(StatusHolder(1))
    }

}
