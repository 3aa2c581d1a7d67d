package unnamed

import android.view.ViewGroup

/**
 * The balance bar with withdrawal: shows the balance change, the next withdrawal hint and whether it can withdraw.
 */
interface BalanceView : BalanceChildView {

    fun showNextWithdrawHint()

    fun setWithdrawEnabled(enabled: Boolean)

    fun showBalanceChange(layer: ViewGroup, lottieLocation: IntArray?, withdrawLocation: IntArray?, userProfile: UserProfile)

    override fun onAward(rootView: ViewGroup, from: IntArray?, to: IntArray?, awardFrom: UserProfile) {
        showBalanceChange(rootView, from, to, awardFrom)
    }
}
