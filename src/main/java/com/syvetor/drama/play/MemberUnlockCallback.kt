/*
 * Decides how a locked episode is offered for unlocking once it is called with a flag. If the flag
 * is true and the user has never added a ticket, a pop-up tracking event fires first. Member users
 * then get a tracked unlock dialog. Everyone else goes through the operate-mode lookup, and
 * UnlockEpisodeCallback turns its result into the next step.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil

import unnamed.DramaTracker as DetailTracker
import unnamed.DramaItem2
import unnamed.DramaTracker2
import unnamed.StringDecryptor
import unnamed.UserInfo2

class MemberUnlockCallback(
    private val userStatisticalData: UserInfo2.UserStatisticalData,
    private val activity: DramaPlayActivity,
    private val isMemberUser: Boolean,
    private val unlockEpisode: DramaItem2.EpisodeItem
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // A totalAddTicketTimes of zero limits this event to users with no ticket additions so
        // far.
        if (p1 && userStatisticalData.totalAddTicketTimes == 0) {
            DramaTracker2.trackPopShow(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                activity.dramaItem
            )
        }
        if (isMemberUser) {
            val track50Data: DetailTracker.Track50Data = DetailTracker.Track50Data().apply {
                // The count is read from the drama index cache, not from the userStatisticalData
                // passed to the constructor.
                val totalAddTicketTimes =
                    DataCenter.instance.getDramaIndexByCache()?.userStatisticalData?.totalAddTicketTimes
                dramaItem = activity.dramaItem
                moduleName = activity.moduleName
                moduleOrder = activity.moduleOrder
                searchKeywords = activity.searchKeywords
                popName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // A missing cached count is taken as 1, giving 2; a cached 3 gives 4.
                durationSeconds = (totalAddTicketTimes ?: 1) + 1
                // The activity keeps this object as the data of the last unlock dialog shown, set
                // before the event is tracked and the dialog opens.
                activity.lastUnlockDramaDialogShowTrack50Data = this
            }
            DetailTracker.trackBaseDetail(track50Data)
            activity.unlockDramaDialog.show(
                activity.dramaItem,
                unlockEpisode,
                3
            )
        } else {
            // For non-members, UnlockEpisodeCallback receives the mode number that OperateModeUtil
            // reports.
            OperateModeUtil.getInstance().getOperateMode(
                UnlockEpisodeCallback(
                    activity,
                    unlockEpisode
                )
            )
        }
    }
}
