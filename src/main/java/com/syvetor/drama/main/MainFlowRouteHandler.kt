/*
 * Routes on a flow version number. Each of 1001 to 1005 asks UserUtil whether the new-user red
 * pocket must be shown and hands the answer to its own handler, so the number alone picks the
 * follow-up. Any other value, including 0 or a negative one, goes straight to
 * showNewUserTipIfNeeded without that check.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.drama.util.UserUtil
import unnamed.Function1Callback
import unnamed.StringDecryptor

class MainFlowRouteHandler(
    private val presenter: DramaMainPresenter,
    private val activity: Activity
) : Function1Callback<Int, Unit> {
    override fun invoke(flowVersion: Int) {
        when (flowVersion) {
            1001 -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // StartMainFlow115 takes the activity as well as the presenter, as
                // StartMainFlow114 does for 1005.
                UserUtil.needShowNewUserRedPocket(StartMainFlow115(presenter, activity))
            }
            1002 -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // NewUserBuyRouteHandler and the handlers for 1003 and 1004 take only the
                // presenter.
                UserUtil.needShowNewUserRedPocket(NewUserBuyRouteHandler(presenter))
            }
            1003 -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(NewUserTipRouteHandler(presenter))
            }
            1004 -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(StartMainFlow113(presenter))
            }
            1005 -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                UserUtil.needShowNewUserRedPocket(StartMainFlow114(presenter, activity))
            }
            else -> {
                // This fallback skips the red-pocket check entirely.
                presenter.showNewUserTipIfNeeded()
            }
        }
    }
}
