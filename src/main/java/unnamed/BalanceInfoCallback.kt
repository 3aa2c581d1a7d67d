/*
 * Single-method callback that hands a UserInfo2.BalanceInfo to its implementer.
 */
package unnamed

interface BalanceInfoCallback {
    fun balanceInfoCallback(balanceInfo: UserInfo2.BalanceInfo)
}
