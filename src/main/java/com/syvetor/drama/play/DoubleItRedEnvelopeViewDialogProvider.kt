/*
 * Builds a new DoubleItRedEnvelopeViewDialog for the stored context on every invocation, so each
 * caller gets a fresh dialog.
 */
package com.syvetor.drama.play

import android.content.Context
import unnamed.NoArgFunction

class DoubleItRedEnvelopeViewDialogProvider(
    private val context: Context
) : NoArgFunction<DoubleItRedEnvelopeViewDialog> {
    override fun invoke(): DoubleItRedEnvelopeViewDialog {
        return DoubleItRedEnvelopeViewDialog(context)
    }

}
