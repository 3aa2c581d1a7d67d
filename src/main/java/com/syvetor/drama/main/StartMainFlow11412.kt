/*
 * Shows the new-user tip, or does nothing while the presenter has no view.
 */
package com.syvetor.drama.main

import unnamed.NoArgFunction

class StartMainFlow11412(private val presenter: DramaMainPresenter) : NoArgFunction<Unit> {
    override fun invoke() {
        presenter.view?.showNewUserTip(true)
    }
}
