/*
 * Handles the award success click for the web flow by asking OperateModeUtil for the operate mode
 * and acting inside its callback. Each branch records a popup click with the activity's drama,
 * module and search details. Mode 5 also records a second click, opens the withdraw page and posts
 * StatusHolder(1). Groups 2 and 4 record the second click and then hand off to the shared float
 * window of DramaCommonWebView, without posting a status. The remaining cases fall through to the
 * injected dialog runnable with the icon locations.
 */
package com.syvetor.drama.play

import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.web.DramaCommonWebView
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.DramaTracker
import unnamed.DramaTracker2
import unnamed.StatusHolder
import unnamed.StringDecryptor

// Like AwardSuccessCallback, but test groups 2 and 4 continue in the web float window
class AwardSuccessWebCallback(
    private val activity: DramaPlayActivity,
    private val isWithdrawGuideTest2: Ref.BooleanRef,
    private val isWithdrawGuideTest4: Ref.BooleanRef,
    private val isWithdrawGuideTest123: Ref.BooleanRef,
    private val successMovieTicketDramaDialogRunnable: (IntArray?, IntArray?) -> Unit
) :
    (IntArray?, IntArray?) -> Unit {
    /**
     * Precedence runs from mode 5 to group 2, then group 4, then the fallback. Test flags are read
     * from their BooleanRef holders when the callback runs, not when this object is built.
     */
    override operator fun invoke(ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray?) {
        OperateModeUtil.getInstance().getOperateMode({ operate_mode ->
            if (operate_mode == 5) {
                // The popup click record is repeated inside each branch rather than placed before
                // the if chain. Any new branch has to add it too, or that path goes unrecorded.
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
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    activity.dramaItem
                )
                // If the context cannot be resolved to an Activity, the withdraw jump is skipped,
                // but the StatusHolder(1) event below is still posted.
                val activity1 = ActivityUtils.getActivityByContext(activity)
                if (activity1 != null) {
                    DramaRouterPath.jumpToWithdraw(activity1)
                }
                EventBus.getDefault().post(StatusHolder(1))
            } else if (isWithdrawGuideTest2.element) {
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
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    activity.dramaItem
                )
                // Group 2 opens the float window with the drama id. Unlike AwardSuccessCallback,
                // this path posts no StatusHolder event.
                DramaCommonWebView.floatWindow.show(2, 1, activity.dramaId)
            } else if (isWithdrawGuideTest4.element) {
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
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    ),
                    activity.dramaItem
                )
                // Group 4 shows the withdraw guide over this activity and also posts no status
                // event.
                DramaCommonWebView.floatWindow.showWithdrawGuide(activity)
            } else {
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
                if (isWithdrawGuideTest123.element) {
                    DramaTracker2.trackPopClick(
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        ),
                        activity.dramaItem
                    )
                }
                // Users in group 123 and users in no group both end here, and only the click
                // record differs between them.
                successMovieTicketDramaDialogRunnable.invoke(
                    ivMoveTickectLocation,
                    ivRedPocketLocation
                )
            }
        })
    }
}
