/*
 * Shared error handler for the add-ticket-by-over request; it does nothing.
 */
package com.syvetor.drama.play

object DramaPlayPresenterAddMovieTicketByOver2 : (String) -> Unit {
    override fun invoke(msg: String) {
        // Failures are ignored.
    }

}
