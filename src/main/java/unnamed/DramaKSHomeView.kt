package unnamed

/**
 * What the Kuaishou home presenter hands to its screen: the balance, and the loading state.
 */
interface DramaKSHomeView : BalanceInfoCallback {

    fun showLoading()

    fun hideLoading()
}
