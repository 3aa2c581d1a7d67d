package unnamed

import android.view.ViewGroup

/**
 * A balance bar of the play screen: shown, head image, the award fly-in animation and refresh.
 */
interface BalanceChildView {

    fun onBalanceShow() {}

    fun updateHeadImage(show: Boolean) {}

    /** Plays the award flying from [from] to the balance, inside [rootView]. */
    fun onAward(rootView: ViewGroup, from: IntArray?, to: IntArray?, awardFrom: UserProfile)

    fun refresh()
}
