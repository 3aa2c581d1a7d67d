/*
 * Takes the user's statistics for an unlock. It passes them on, together with the member flag and
 * the episode, to MemberUnlockCallback through the withdraw-guide test-group check.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil

import unnamed.DramaItem2
import unnamed.UserInfo2

class UnlockStatisticsCallback(
    private val activity: DramaPlayActivity,
    private val isMemberUser: Boolean,
    private val unlockEpisode: DramaItem2.EpisodeItem
) : (UserInfo2.UserStatisticalData) -> Unit {
    override fun invoke(p1: UserInfo2.UserStatisticalData) {
        UserUtil.isWithdrawGuideTestGroup(
            MemberUnlockCallback(
                p1,
                activity,
                isMemberUser,
                unlockEpisode
            )
        )
    }
}
