/*
 * Zero-argument function returning the fl_use_movie_ticket_common_user ViewGroup from the
 * activity; the !! throws if it is missing.
 */
package com.syvetor.drama.play

import android.view.ViewGroup
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda
import unnamed.NoArgFunction

class FlUseMovieTicketCommonUserLambda(private val activity: DramaPlayActivity) : Lambda<ViewGroup>(0), NoArgFunction<ViewGroup> {
    public override fun invoke(): ViewGroup {
        return activity.findViewById<ViewGroup>(R.id.fl_use_movie_ticket_common_user)!!
    }
}
