/*
 * Each call creates a new RadarRedPacketsBigViewDialog from the stored context. No instance is
 * reused.
 */
package com.syvetor.drama.play

import android.content.Context
import unnamed.NoArgFunction

class RadarRedPacketsBigViewDialogProvider(private val context: Context) : NoArgFunction<RadarRedPacketsBigViewDialog> {
    override fun invoke(): RadarRedPacketsBigViewDialog {
        return RadarRedPacketsBigViewDialog(context)
    }
}
