/*
 * Opens the inner buy page once the new-user check answers; with the test config active, only new
 * users get there, otherwise every user does.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserGroupTestManager
import unnamed.Function1Callback

class MainFlowBuyPageHandler(
    private val presenter: DramaMainPresenter
) : Function1Callback<Boolean, Unit> {
    override fun invoke(isNewUser: Boolean) {
        if (UserGroupTestManager.instance.checkTestConfig()) {
            if (isNewUser) {
                presenter.view?.goToInnerBuyPage(isNewUser)
            }
            return
        }
        presenter.view?.goToInnerBuyPage(isNewUser)
    }
}
