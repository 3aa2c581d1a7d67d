/*
 * Configures and shows the award success dialog once the withdrawability answer arrives. The
 * withdraw guide test value and the Boolean decide which of three shared flags are raised and
 * whether the profile is marked as granted. The close, go and operate mode callbacks built here
 * all read those flags. Status 0 is posted before the popup is tracked and the dialog is shown.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.BaseDialog
import unnamed.DramaTracker
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.UserProfile

class ReceiveAwardResultCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val withdrawGuideTest: Int,
    private val successMovieTicketDramaDialog: BaseDialog,
    private val activity: DramaPlayActivity
) : (Boolean) -> Unit {

    override fun invoke(arg: Boolean) {
        // Sets the default: auto refresh is on only for guide group 2. Tests 2 and 4 below force
        // it to false.
        movieTicketBalanceBean.autoRefresh = UserUtil.guideGroup == 2
        // Shared with the dialog and operate mode callbacks created below
        val isTestATest = Ref.BooleanRef()
        val isTestBTest = Ref.BooleanRef()
        val isTestCTest = Ref.BooleanRef()

        if (arg) {
            // With a withdrawable balance, tests 1 to 3 all raise flag C, and test 2 also raises
            // B. For example, value 2 with true yields B and C but not A.
            if (withdrawGuideTest == 1
                || withdrawGuideTest == 2
                || withdrawGuideTest == 3
            ) {
                isTestCTest.element = true
            }

            if (withdrawGuideTest == 2) {
                isTestBTest.element = true
                movieTicketBalanceBean.autoRefresh = false
                movieTicketBalanceBean.ticketGranted = true
            }

        }

        // Test 4 applies whatever the Boolean is, and it is the only place flag A is raised.
        if (withdrawGuideTest == 4) {
            isTestATest.element = true
            movieTicketBalanceBean.autoRefresh = false
            movieTicketBalanceBean.ticketGranted = true
        }

        successMovieTicketDramaDialog.setUserProfile(movieTicketBalanceBean)
        val balanceCallback = BalanceAnimationCallback(activity, movieTicketBalanceBean)
        successMovieTicketDramaDialog.setCloseResult(
            AwardSuccessCallback(activity, isTestBTest, isTestATest, isTestCTest, balanceCallback)
        )
        successMovieTicketDramaDialog.setGoResult(
            AwardSuccessWebCallback(activity, isTestBTest, isTestATest, isTestCTest, balanceCallback)
        )
        EventBus.getDefault().post(StatusHolder(0))

        DramaTracker.trackPopup(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )

        successMovieTicketDramaDialog.show()

        // This callback gets the same Ref objects as the dialog callbacks, so all of them see the
        // flag values set above.
        OperateModeUtil.getInstance()
            .getOperateMode(AwardBalanceCallback(activity, movieTicketBalanceBean, isTestBTest, isTestATest, isTestCTest))

    }

}
