/*
 * When an animation on flUseMovieTicket ends, schedules the panel to slide down after 2 seconds
 * and resumes red-packet scanning.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class HideFlUseMovieTicketAnimatorListener(private val activity: DramaPlayActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // A view's ViewPropertyAnimator is shared and keeps its listener, so clearing it stops the
        // later slide-down from running this method again.
        activity.flUseMovieTicket.animate().setListener(null)
        activity.flUseMovieTicket.animate().cancel()
        // handler is null while the view is detached; then no hide is scheduled, but scanning
        // still resumes.
        if (activity.flUseMovieTicket.handler != null) {
            val runnable = activity.flUseMovieTicketHideRunnable
            if (runnable != null) {
                // Removing the pending runnable keeps a single hide scheduled if another animation
                // ends within 2 seconds.
                activity.flUseMovieTicket.handler.removeCallbacks(runnable)
            }
            activity.flUseMovieTicketHideRunnable = Runnable {
                hideFlUseMovieTicket(activity)
            }
            activity.flUseMovieTicket.handler
                .postDelayed(activity.flUseMovieTicketHideRunnable!!, 2000L)
        }
        activity.resumeScanRedPacked()
    }

    companion object {
        /**
         * Moving by its own height, e.g. 120 px, puts the panel fully below its laid-out spot over
         * 300 ms.
         */
        private fun hideFlUseMovieTicket(activity: DramaPlayActivity) {
            activity.flUseMovieTicket.animate()
                .translationY(activity.flUseMovieTicket.height.toFloat())
                .setDuration(300L)
                .start()
        }
    }
}
