/*
 * Sets up and shows the new-user red pocket success dialog on the fragment when invoked with a
 * drama item and a string. It first attaches the close and confirm callbacks, then runs a task
 * through the main service. That task reports a pop-show only for users in the withdraw-guide test
 * group, shows the dialog, and schedules a RefreshEvent post.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainService
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.BackgroundExecutor
import unnamed.DramaItem2
import unnamed.DramaTracker2
import unnamed.Function1Callback
import unnamed.RefreshEvent
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

class StrongNetEarnRedPocketSuccessListener(private val fragment: DramaMainFragment, private val isCanWithdraw: Boolean):TwoArgCallback<DramaItem2, String, Unit>{
    override fun invoke(firstDrama: DramaItem2, string: String) {
        // Both callbacks are attached before the task below calls show(), so the dialog's buttons
        // are wired when it appears.
        fragment.newUserRedPocketSuccessDialog.setCloseCallback(NewUserRedPocketCallback(firstDrama))
        fragment.newUserRedPocketSuccessDialog.setConfirmCallback(RedPocketDialogCallback(isCanWithdraw, firstDrama, fragment, string))
        val service: IMainService = ComponentManager.Companion.getInstance().getMainService()
        service.runTask {
            UserUtil.isWithdrawGuideTestGroup(object : Function1Callback<Boolean, Unit>{
                override fun invoke(invoke: Boolean) {
                    // Only the tracking depends on test-group membership; the dialog below is
                    // shown either way.
                    if (invoke) {
                        // Report the drama shown with the dialog
                        DramaTracker2.trackPopShow(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()
                        ),firstDrama)
                    }
                }
            })

            fragment.newUserRedPocketSuccessDialog.show()
            // The refresh is posted on the default EventBus after a delay of 300, only after
            // show() has been called.
            BackgroundExecutor.runDelayed({
                EventBus.getDefault().post(RefreshEvent())
            },300L)
        }
    }
}
