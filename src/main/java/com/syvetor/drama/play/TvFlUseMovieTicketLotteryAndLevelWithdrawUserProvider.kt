/*
 * Finds the TextView with id tv_fl_use_movie_ticket_lotteryAndLevelWithdraw_user in the activity's
 * view hierarchy when invoked.
 */
package com.syvetor.drama.play

import android.widget.TextView

import kotlin.jvm.internal.Lambda

import com.syvetor.drama.R

import unnamed.NoArgFunction

/**
 * tv_fl_use_movie_ticket_lotteryAndLevelWithdraw_user控件懒加载
 */
class TvFlUseMovieTicketLotteryAndLevelWithdrawUserProvider(private val activity: DramaPlayActivity) :NoArgFunction<TextView?>, Lambda<TextView?>(0) {
    override
    fun invoke(): TextView? {
        // findViewById yields null if the current layout lacks this id, hence the nullable return
        // type.
        return activity.findViewById(R.id.tv_fl_use_movie_ticket_lotteryAndLevelWithdraw_user)
    }
}
