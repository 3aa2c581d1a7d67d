/*
 * Each call builds a new Handler on the main looper, so anything posted to it runs on the UI
 * thread.
 */
package com.syvetor.drama.innerbuy

import android.os.Handler
import android.os.Looper
import unnamed.NoArgFunction

object LoadingPayV2DialogHandler : NoArgFunction<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
