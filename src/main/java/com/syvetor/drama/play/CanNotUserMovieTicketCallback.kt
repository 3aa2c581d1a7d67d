/*
 * When called with a flag, asks DataCenter for user statistical data and hands the flag, activity
 * and episode on to UnlockStatisticsCallback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

import unnamed.DramaItem2

class CanNotUserMovieTicketCallback(
    private val activity: DramaPlayActivity,
    private val unlockEpisode: DramaItem2.EpisodeItem
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        DataCenter.instance.requestUserStatisticalData(
            UnlockStatisticsCallback(
                activity,
                p1,
                unlockEpisode
            )
        )
    }
}
