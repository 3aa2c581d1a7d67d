/*
 * Supplies a new DoubleItRedEnvelopeView2Dialog bound to the stored context on every invoke call;
 * nothing is cached between calls.
 */
package com.syvetor.drama.play

import android.content.Context
import unnamed.NoArgFunction

class DoubleItRedEnvelopeView2DialogProvider(private val context: Context) : NoArgFunction<DoubleItRedEnvelopeView2Dialog> {
    override fun invoke(): DoubleItRedEnvelopeView2Dialog {
        return DoubleItRedEnvelopeView2Dialog(context)
    }
}
