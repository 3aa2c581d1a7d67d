/*
 * Given the chosen success dialog, asks UserUtil whether the new-user red pocket applies, and
 * passes the dialog and balance profile on to ReceiveAwardGuideCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.BaseDialog
import unnamed.UserProfile

class ReceiveAwardDialogCallback(
    private val movieTicketBalanceBean: UserProfile,
    private val activity: DramaPlayActivity
) : (BaseDialog) -> Unit {

    override fun invoke(dialog: BaseDialog) {
        UserUtil.needShowNewUserRedPocket(ReceiveAwardGuideCallback(movieTicketBalanceBean, dialog, activity))
    }

}
