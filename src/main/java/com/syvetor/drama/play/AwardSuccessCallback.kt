/*
 * Handles a click on the award success popup by asking OperateModeUtil for the operate mode and
 * doing all the work in the callback it is given. Every outcome records a popup click with the
 * activity's drama, module and search details. Mode 5 then opens the withdraw page and posts
 * StatusHolder(1). Groups 2 and 4 record a second click event and post StatusHolder(1). The
 * remaining cases hand the two icon locations to the injected dialog runnable. Test flags are
 * BooleanRef holders that are read when the callback runs.
 */
package com.syvetor.drama.play

import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.OperateModeUtil
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.DramaTracker
import unnamed.DramaTracker2
import unnamed.StatusHolder
import unnamed.StringDecryptor

// Reports the popup click, then picks the follow-up by operate mode and withdraw guide test group
class AwardSuccessCallback(
    private val activity: DramaPlayActivity,
    private val isWithdrawGuideTest2: Ref.BooleanRef,
    private val isWithdrawGuideTest4: Ref.BooleanRef,
    private val isWithdrawGuideTest123: Ref.BooleanRef,
    private val successMovieTicketDramaDialogRunnable: (IntArray?, IntArray?) -> Unit
) :
    (IntArray?, IntArray?) -> Unit {
    /**
     * The location arrays are passed through unchanged and may be null; only the final branch uses
     * them.
     */
    override operator fun invoke(ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray?) {
        OperateModeUtil.getInstance().getOperateMode({ operate_mode ->
            DramaTracker.trackPopupClick(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
            // Mode 5 is checked before any test flag, so it takes precedence even when a flag is
            // set.
            if (operate_mode == 5) {
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    activity.dramaItem
                )
                // Navigation needs a real Activity. If the context does not resolve to one, the
                // jump is skipped, but the status event is still posted.
                val activity1 = ActivityUtils.getActivityByContext(activity)
                if (activity1 != null) {
                    DramaRouterPath.jumpToWithdraw(activity1)
                }
                EventBus.getDefault().post(StatusHolder(1))
            } else if (isWithdrawGuideTest2.element) {
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    activity.dramaItem
                )
                EventBus.getDefault().post(StatusHolder(1))
            } else if (isWithdrawGuideTest4.element) {
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    activity.dramaItem
                )
                EventBus.getDefault().post(StatusHolder(1))
            } else {
                // Group 123 only adds its own click record, and it still ends with the dialog
                // runnable, the same as users in no group.
                if (isWithdrawGuideTest123.element) {
                    DramaTracker2.trackPopClick(
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        activity.dramaItem
                    )
                }
                successMovieTicketDramaDialogRunnable.invoke(
                    ivMoveTickectLocation,
                    ivRedPocketLocation
                )
            }
        })
    }
}
