/*
 * Each time the app goes to background, reports a quit to DramaTracker with the play activity's
 * drama, module and search state; foreground changes do nothing.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.blankj.utilcode.util.Utils
import unnamed.DramaTracker
import unnamed.StringDecoder

internal class DramaPlayAppStatusListener(private val activity: DramaPlayActivity) : Utils.OnAppStatusChangedListener {
    override fun onForeground(activity: Activity?) {
    }

    override fun onBackground(activity: Activity?) {
        // this.activity is the constructor's screen; the callback's own Activity argument is not
        // used.
        DramaTracker.trackQuit(
            this.activity.dramaItem,
            this.activity.moduleName,
            this.activity.moduleOrder,
            this.activity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }
}
