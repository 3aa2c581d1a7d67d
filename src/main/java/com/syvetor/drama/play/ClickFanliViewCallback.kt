/*
 * Takes an amount and sets up the view's double-it dialog with it, along with a close action and a
 * watch-video action. It then notifies prizeCallback, pauses the radar and shows the dialog.
 */
package com.syvetor.drama.play

import unnamed.Callback2
import unnamed.NoArgFunction
import unnamed.UnitValue

class ClickFanliViewCallback(
    private val view: RadarRedPacketsView
) : Callback2<String, UnitValue> {
    override fun invoke(amount: String) {
        view.doubleItDialog.addBalance = amount
        view.doubleItDialog.closeRunnable = NoArgFunction {
            view.resumeRadar()
            view.rewardCallback?.invoke(amount)
        }
        view.doubleItDialog.watchVideoRunnable = NoArgFunction {
            view.numberCallback?.invoke(amount)
            view.fetchRedPacket()
        }
        view.prizeCallback?.invoke(amount)
        // The radar stays paused until the close action resumes it. The watch-video action fetches
        // a red packet and does not resume the radar.
        view.pauseRadar()
        view.doubleItDialog.show()
    }
}
