/*
 * After the radar red packet asks for its reward, requests the unlock with the packet's activity
 * type and the view's current count. It then shows the awarded text and plays the reward animation
 * toward the light image.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.ActivityInfo2
import unnamed.ArithUtils
import unnamed.Callback2
import unnamed.UnitValue
import unnamed.ViewLocator

class RadarShowBalanceNumCallback(
    private val thisApply: ActivityInfo2,
    private val view: RadarRedPacketsView
) : Callback2<String?, UnitValue> {
    override fun invoke(second: String?) {
        DataCenter.getInstance().requestDramaUnlock(
            thisApply.activityType,
            view.currentCount, 0, second
        ) { first: String? ->
            if (first != null) view.textCallback?.invoke(first)
            // A null award skips both the text and the animation. The animation starts from the
            // shown balance minus the award: 10.5 and 0.5 start from 10.0, before formatting.
            if (first != null) {
                DataCenter.getInstance().getBalanceInfo { balanceInfo ->
                    view.alpha = 0.6f
                    view.playRewardFlow(
                        ArithUtils.formatString(ArithUtils.subtractBig(balanceInfo.showBalance, first).toString()),
                        first,
                        ViewLocator.locate(view.lightImage), 8f
                    )
                }
            }
        }
    }
}
