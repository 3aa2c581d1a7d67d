/*
 * Two-array callback that asks OperateModeUtil for the operate mode and passes both arrays with
 * the profile, activity and episode to ShowBalanceCallback, which acts on the mode.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import unnamed.DramaItem2
import unnamed.UserProfile

class LocationCallback(
    private val profile: UserProfile,
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem
) : (IntArray?, IntArray?) -> Unit {

    override fun invoke(p1: IntArray?, p2: IntArray?) {
        OperateModeUtil.getInstance()
            .getOperateMode(ShowBalanceCallback(profile, activity, p1, p2, episode))
    }
}
