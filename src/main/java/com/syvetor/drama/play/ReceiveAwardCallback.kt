/*
 * Starts the award chain. It records the balance before the award, then requests drama progress
 * with the ecpm, which is null for per-episode awards. Successes go to ReceiveAwardCallback1 and
 * failures to ReceiveAwardCallback2.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.UserInfo2

class ReceiveAwardCallback(
  private val dramaItem: DramaItem2,
  private val ecpm: Double?,
  private val presenter: DramaPlayPresenter,
  private val index: Int
) :
    Callback2<UserInfo2.BalanceInfo, Unit> {
  override fun invoke(t1: UserInfo2.BalanceInfo) {
    val beforeAwardBalance = t1.balance
    DataCenter.instance.requestDramaProgress(
      dramaItem,
      ecpm,
      ReceiveAwardCallback1(presenter, beforeAwardBalance, dramaItem, index),
      ReceiveAwardCallback2
    )
  }

}
