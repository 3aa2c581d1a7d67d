/*
 * Records a session start, then clears the second loading view and shows the tip; the tracking
 * call runs even with no view.
 */
package com.syvetor.drama.main

import unnamed.DramaTracker2
import unnamed.NoArgFunction

class StartMainFlow11413(private val presenter: DramaMainPresenter) : NoArgFunction<Unit> {
    override fun invoke() {
        DramaTracker2.trackSessionStart()
        presenter.view?.dismissNewUserRedPocketLoadingView2()
        presenter.view?.showNewUserTip(true)
    }
}
