/*
 * Tries the presenter's on-pause ad for the held activity only when the received code is exactly
 * 1005; any other code is ignored.
 */
package com.syvetor.drama.play

import android.app.Activity
import unnamed.Callback2

internal class AOnPauseCodeCallback(private val presenter: DramaPlayPresenter, private val activity: Activity) :
    Callback2<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 1005) {
            presenter.tryShowAOnPause(activity)
        }
    }

}
