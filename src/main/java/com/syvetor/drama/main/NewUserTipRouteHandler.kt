/*
 * When the route succeeds, UserUtil.isNewUser is asked with a MainFlowNewUserTipHandler for the
 * presenter; the code argument is not used.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.TwoArgCallback

/**
 * 新用户红包路由（1003）：可展示时，新用户展示短剧提示
 */
class NewUserTipRouteHandler(
    private val presenter: DramaMainPresenter
) : TwoArgCallback<Boolean, Int, Unit> {
    override fun invoke(success: Boolean, code: Int) {
        if (success) {
            UserUtil.isNewUser(MainFlowNewUserTipHandler(presenter))
        }
    }
}
