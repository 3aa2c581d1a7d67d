/*
 * When called, notifies the radar's dismiss callback if one is set, then calls startDoubleIt with
 * the gift id and addBalance.
 */
package com.syvetor.drama.play

class WatchVideoDismissCallback(
    private val radarView: RadarRedPacketsView,
    private val addBalance: String
) : Function1<IntArray?, Unit> {

    override fun invoke(giftId: IntArray?) {
        if (radarView.getOnDismissCallback() != null) radarView.getOnDismissCallback()!!.invoke()
        radarView.startDoubleIt(giftId, addBalance)
    }
}
