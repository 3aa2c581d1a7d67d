/*
 * Takes an amount and starts the view's radar effect. Once the effect hands back a location, it
 * prepares the big red packet dialog for that amount, reports it, pauses the radar and shows the
 * dialog.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.drama.R
import unnamed.Callback2
import unnamed.NoArgFunction
import unnamed.UnitValue

class StartRadarCallback(
    private val view: RadarRedPacketsView,
    private val active: Boolean,
    private val validCache: ValidCache,
    private val showRadarRedPacketsDialogCloseFun: NoArgFunction<UnitValue>
) :
    Callback2<String, UnitValue> {
    override fun invoke(amount: String) {
        // The first argument is the inverse of active. The last lambda sets the light image to the
        // big red pocket drawable.
        view.startRadarEffect(
            !active,
            { location, endAni, endNoAni ->
                view.bigViewDialog.addBalance = amount
                // The go action ends the effect without animation, starts the big video, and
                // reports the amount, the cache value and active.
                view.bigViewDialog.goRunnable = { _ ->
                    endNoAni.invoke()
                    view.startBigVideo(validCache, active, showRadarRedPacketsDialogCloseFun)
                    view.twoPartCallback?.invoke(amount, validCache.cacheValue.toString(), active)
                }
                // The close action ends the effect with animation, resumes the radar paused below,
                // and runs the close function before reporting.
                view.bigViewDialog.closeRunnable = { _ ->
                    endAni.invoke()
                    view.resumeRadar()
                    showRadarRedPacketsDialogCloseFun.invoke()
                    view.twoPartCallback2?.invoke(amount, validCache.cacheValue.toString(), active)
                }
                view.bigViewDialog.xy(location)
                view.doubleItCallback?.invoke(amount, validCache.cacheValue.toString(), active)
                // Both dialog actions are set before the pause, so the radar restarts only through
                // the close action.
                view.pauseRadar()
                view.bigViewDialog.show()
            },
            { view.lightImage.setImageResource(R.drawable.hh_drama_detail_big_red_pocket) }
        )
    }
}
