/*
 * Builds a SuccessMovieTicketDramaDialog5 for the given DramaPlayActivity when invoked, so the
 * dialog is created only when first needed.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Lambda

import unnamed.NoArgFunction

/**
 * SuccessMovieTicketDramaDialog5懒加载
 */
class SuccessMovieTicketDramaDialog5Provider(private val activity: DramaPlayActivity) :NoArgFunction<SuccessMovieTicketDramaDialog5>, Lambda<SuccessMovieTicketDramaDialog5>(0) {
    override
    /**
     * Each call constructs a new dialog instance.
     */
    fun invoke(): SuccessMovieTicketDramaDialog5 {
        return SuccessMovieTicketDramaDialog5(activity)
    }
}
