/*
 * Shows the red pocket dialog, then uses the background executor to run showRedPocketIfReadyFor
 * 200 milliseconds later.
 */
package com.syvetor.drama.main

import unnamed.BackgroundExecutor
import unnamed.NoArgFunction

class StartMainFlow11512(private val presenter: DramaMainPresenter) : NoArgFunction<Unit> {
    override fun invoke() {
        presenter.view?.showNewUserRedPocketDialog(true)
        // The check is deferred by 200 ms rather than run inline, so it always follows the dialog
        // call.
        BackgroundExecutor.runDelayed(
            { DramaMainPresenter.showRedPocketIfReadyFor(presenter) },
            200L
        )
    }
}
