/*
 * Creates a new main-looper Handler on each call, so posted work runs on the UI thread.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper
import unnamed.NoArgFunction

object BalanceNumHandlerFactory : NoArgFunction<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
