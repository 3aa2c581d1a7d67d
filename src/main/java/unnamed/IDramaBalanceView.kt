package unnamed

import android.view.ViewGroup

/** Balance/ticket view of the drama play page. */
interface IDramaBalanceView {
    /** Plays the "reward arrived" animation inside flAni, from the given screen locations to the balance icons. */
    fun showSuccessMovieTicketAni(
        flAni: ViewGroup,
        moveTicketLocation: IntArray?,
        redPocketLocation: IntArray?,
        userInfo: UserProfile
    )

    fun reset()
    fun setVisibleState(visible: Boolean)
    fun refresh()
}
