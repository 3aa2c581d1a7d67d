/*
 * Takes the load result from StartMainFlow114: both outcomes dismiss the second loading view, and
 * only a failed load also shows the new-user tip.
 */
package com.syvetor.drama.main

import unnamed.Callback2

class StartMainFlow11411(private val presenter: DramaMainPresenter) : Callback2<Boolean, Unit> {
    override fun invoke(loaded: Boolean) {
        if (loaded) {
            presenter.view?.dismissNewUserRedPocketLoadingView2()
        } else {
            presenter.view?.dismissNewUserRedPocketLoadingView2()
            presenter.view?.showNewUserTip(true)
        }
    }
}
