/*
 * Shows the new-user tip only on a true new-user answer; false leaves the view unchanged.
 */
package com.syvetor.drama.main

import unnamed.Function1Callback

class MainFlowNewUserTipHandler(
    private val presenter: DramaMainPresenter
) : Function1Callback<Boolean, Unit> {
    override fun invoke(isNewUser: Boolean) {
        if (isNewUser) {
            presenter.view?.showNewUserTip(true)
        }
    }
}
