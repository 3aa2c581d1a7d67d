package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil

import unnamed.DramaItem
import unnamed.UserInfo

class UserStatisticsCallback(
    private val activity: DramaPlayActivity,
    private val isMemberUser: Boolean,
    private val unlockEpisode: DramaItem.EpisodeItem
) : (UserInfo.UserStatisticalData) -> Unit {
    override fun invoke(p1: UserInfo.UserStatisticalData) {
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
