/*
 * When called, notifies the radar's finish callback if one is set, then calls startDoubleIt with
 * the gift id and addBalance.
 */
package com.syvetor.drama.play

class WatchVideoFinishCallback(
    private val radarView: RadarRedPacketsView,
    private val addBalance: String
) : Function1<IntArray?, Unit> {

    override fun invoke(giftId: IntArray?) {
        if (radarView.getOnFinishCallback() != null) radarView.getOnFinishCallback()!!.invoke()
        radarView.startDoubleIt(giftId, addBalance)
    }
}
