/*
 * Handles a successful progress response. It tracks the awarded amount and, in big cashback
 * try-out mode, checks the withdraw threshold against the balance before the award. It then tags
 * the account info with the drama and hands it to the host.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.DramaTracker2
import unnamed.UserAccountInfo

class ReceiveAwardCallback1(
  private val presenter: DramaPlayPresenter,
  private val beforeAwardBalance: Double,
  private val dramaItem: DramaItem2,
  private val index: Int
) :
    Callback2<UserAccountInfo, Unit> {
  override fun invoke(accountInfo: UserAccountInfo) {
    //红包上报
    DramaTracker2.trackRedpacket(accountInfo.awardBalance)
    if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
      // Uses the balance read before the award request, not the updated account amount.
      DramaPlayPresenter.forwardCheckWithdrawThreshold(presenter, beforeAwardBalance)
    }
    // Set before the hand-off so the host knows which drama the award belongs to.
    accountInfo.accountProfile = dramaItem
    presenter.activityHost?.receiveAward1Success(index, accountInfo)
  }

}
