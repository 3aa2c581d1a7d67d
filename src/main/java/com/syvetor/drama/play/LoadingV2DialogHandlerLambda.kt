/*
 * Stateless singleton that returns a new main-looper Handler on each call, so posted work runs on
 * the UI thread.
 */
package com.syvetor.drama.play

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda
import unnamed.NoArgFunction

object LoadingV2DialogHandlerLambda : Lambda<Handler>(0), NoArgFunction<Handler> {
    public override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
