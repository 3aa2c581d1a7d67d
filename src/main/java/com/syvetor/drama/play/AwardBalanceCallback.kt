/*
 * Decides what happens when the award balance popup is triggered for an operate mode. Mode 5 and
 * withdraw guide groups 2 and 4 show the award on the activity's balance view and record a popup
 * show. Group 123 only records the show, and any other case does nothing. The three BooleanRef
 * flags are read when invoke runs, so changes made after construction take effect.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import unnamed.DramaTracker2
import unnamed.StringDecryptor
import unnamed.UserProfile

// Shows the balance view and reports the withdraw guide, depending on operate mode and test group
class AwardBalanceCallback(
    private val activity: DramaPlayActivity,
    private val movieTicketBalanceBean: UserProfile,
    private val isWithdrawGuideTest2: Ref.BooleanRef,
    private val isWithdrawGuideTest4: Ref.BooleanRef,
    private val isWithdrawGuideTest123: Ref.BooleanRef
): (Int) -> Unit {


    /**
     * Checks run in a fixed order, so mode 5 wins over every flag, and group 2 wins over groups 4
     * and 123.
     */
    override fun invoke(operate_mode: Int) {
        if (operate_mode == 5) {
            DramaTracker2.trackPopShow(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity.dramaItem
            )

            activity.dramaBalanceView.onAward(activity.flAni, null, null, movieTicketBalanceBean)

        } else if (isWithdrawGuideTest2.element) {
            DramaTracker2.trackPopShow(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity.dramaItem
            )

            activity.dramaBalanceView.onAward(activity.flAni, null, null, movieTicketBalanceBean)
        } else if (isWithdrawGuideTest4.element) {
            // Group 4 shows the award before it records the popup show, while the other branches
            // record first.
            activity.dramaBalanceView.onAward(activity.flAni, null, null, movieTicketBalanceBean)
            DramaTracker2.trackPopShow(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity.dramaItem
            )
        } else if (isWithdrawGuideTest123.element) {
            DramaTracker2.trackPopShow(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity.dramaItem
            )

        }

    }
}
