package com.syvetor.drama.play

import android.view.View
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda
import unnamed.NoArgFunction

class IvDramaPlayLockEpisodeLambda(private val activity: DramaPlayActivity) : Lambda<View>(0), NoArgFunction<View> {
    public override fun invoke(): View {
        return activity.findViewById<View>(R.id.iv_drama_play_lock_episode)!!
    }
}
