/*
 * Each invoke builds a new Handler bound to the main thread's looper.
 */
package com.syvetor.drama.innerbuy

import android.os.Handler
import android.os.Looper
import unnamed.NoArgFunction

object LoadingV2DialogHandlerLambda : NoArgFunction<Handler> {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
