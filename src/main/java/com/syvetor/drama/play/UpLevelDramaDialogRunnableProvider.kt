/*
 * Supplies a Runnable that shows the activity's up-level dialog: it logs, stops if the activity is
 * destroyed, otherwise records a popup event, posts StatusHolder(0) on the default EventBus, then
 * shows the dialog.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda

import org.greenrobot.eventbus.EventBus

import unnamed.ActivityLogger
import unnamed.DramaTracker
import unnamed.NoArgFunction
import unnamed.StatusHolder
import unnamed.StringDecryptor

/**
 * UpLevelDramaDialog弹出任务懒加载
 */
class UpLevelDramaDialogRunnableProvider(private val activity: DramaPlayActivity)  :NoArgFunction<Runnable>, Lambda<Runnable>(0)  {
    override
    fun invoke(): Runnable {
        return Runnable {
            ActivityLogger.log(activity, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // The check comes before tracking, so a destroyed activity gets neither a popup event
            // nor a dialog.
            if (activity.isDestroyed) {
                return@Runnable
            }
            DramaTracker.trackPopup(
                    activity.dramaItem,
                    activity.moduleName,
                    activity.moduleOrder,
                    activity.searchKeywords,
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            EventBus.getDefault().post(StatusHolder(0))
            // Shown last, after the status event has been posted.
            activity.upLevelDramaDialog.show()
        }
    }

}
