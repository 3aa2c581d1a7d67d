/*
 * When the route succeeds, UserUtil.isNewUser is asked with a MainFlowBuyPageHandler for the
 * presenter; the code argument is not used.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.TwoArgCallback

/**
 * 新用户红包路由（1002）：可展示时，新用户进入内购页
 */
class NewUserBuyRouteHandler(
    private val presenter: DramaMainPresenter
) : TwoArgCallback<Boolean, Int, Unit> {
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            UserUtil.isNewUser(MainFlowBuyPageHandler(presenter))
        }
    }
}
