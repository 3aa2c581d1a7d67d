/*
 * Zero-argument function returning the fl_use_movie_ticket_common_user1 TextView from the
 * activity; the !! throws if it is missing.
 */
package com.syvetor.drama.play

import android.widget.TextView
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda
import unnamed.NoArgFunction

class FlUseMovieTicketCommonUser1Lambda(private val activity: DramaPlayActivity) : Lambda<TextView>(0), NoArgFunction<TextView> {
    public override fun invoke(): TextView {
        return activity.findViewById<TextView>(R.id.fl_use_movie_ticket_common_user1)!!
    }
}
