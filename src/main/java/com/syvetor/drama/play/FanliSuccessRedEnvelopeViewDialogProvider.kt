/*
 * Each call creates a new FanliSuccessRedEnvelopeViewDialog from the stored context. No dialog is
 * kept between calls.
 */
package com.syvetor.drama.play

import android.content.Context
import unnamed.NoArgFunction

class FanliSuccessRedEnvelopeViewDialogProvider(private val context: Context) : NoArgFunction<FanliSuccessRedEnvelopeViewDialog> {
    override fun invoke(): FanliSuccessRedEnvelopeViewDialog {
        return FanliSuccessRedEnvelopeViewDialog(context)
    }
}
