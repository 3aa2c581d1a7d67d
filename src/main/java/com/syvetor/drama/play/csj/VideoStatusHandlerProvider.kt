/*
 * Each invoke returns a new Handler bound to the main looper, so work posted to it runs on the UI
 * thread.
 */
package com.syvetor.drama.play.csj

import android.os.Handler
import android.os.Looper
import unnamed.NoArgFunction

object VideoStatusHandlerProvider : NoArgFunction<Handler> {
    override fun invoke(): Handler {
        // 创建 Handler 的代码
        return Handler(Looper.getMainLooper())
    }
}
