/*
 * Each call builds a new main-looper Handler, so anything posted to it runs on the UI thread.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper
import unnamed.NoArgFunction

object BalanceNumHandlerProvider : NoArgFunction<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
