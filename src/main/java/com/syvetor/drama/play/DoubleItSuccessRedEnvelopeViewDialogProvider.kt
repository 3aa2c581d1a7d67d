/*
 * Builds a new DoubleItSuccessRedEnvelopeViewDialog for the stored context on every invocation, so
 * each caller gets a fresh dialog.
 */
package com.syvetor.drama.play

import android.content.Context
import unnamed.NoArgFunction

class DoubleItSuccessRedEnvelopeViewDialogProvider(
    private val context: Context
) : NoArgFunction<DoubleItSuccessRedEnvelopeViewDialog> {
    override fun invoke(): DoubleItSuccessRedEnvelopeViewDialog {
        return DoubleItSuccessRedEnvelopeViewDialog(context)
    }

}
