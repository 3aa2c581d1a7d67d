package unnamed

/**
 * What the home presenter hands to the home screen: drama lists, history, balance, user mode, level and binding hint.
 */
interface DramaHomeCallback : BalanceInfoCallback {

    fun userModeCallback(userMode: String?)

    fun allDramaListByHeatTypeCallback(dramaTypeList: List<DramaItem>)

    fun userBindInfoCallback(userIconUrl: String?)

    fun userLevelCallback(userLevel: Int)

    fun dramaListHistoryCallback(dramaList: List<DramaItem2>)

    fun showLoading()

    fun hideLoading()
}
