/*
 * Runs after the red-pocket decision: if it says show, nothing more happens; otherwise the
 * new-user answer goes to MainFlowBuyPageHandler.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.Function1Callback

class MainFlowNewUserCheckHandler(
    private val presenter: DramaMainPresenter
) : Function1Callback<Boolean, Unit> {
    override fun invoke(shouldShow: Boolean) {
        if (shouldShow) {
            return
        }
        UserUtil.isNewUser(MainFlowBuyPageHandler(presenter))
    }
}
