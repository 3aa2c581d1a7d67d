/*
 * Zero-argument function returning the activity's fl_drama_play_ani FrameLayout; the !! throws if
 * the layout lacks it.
 */
package com.syvetor.drama.play

import android.widget.FrameLayout
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda
import unnamed.NoArgFunction

class FlAniLambda(private val activity: DramaPlayActivity) : Lambda<FrameLayout>(0), NoArgFunction<FrameLayout> {
    public override fun invoke(): FrameLayout {
        return activity.findViewById<FrameLayout>(R.id.fl_drama_play_ani)!!
    }
}
