/*
 * Routes the operating mode received from preloadAOnPause. Modes 1 and 4 each make a
 * withdraw-guide status request with a different follow-up callback; other modes do nothing.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.datacenter.DataCenter
import unnamed.Callback2

//状态为 1 或 4 时查询提现次数，再决定是否打开 kpa 页
class PreloadAOnPauseCallback(private val activity: Activity, private val presenter: DramaPlayPresenter) :
    Callback2<Int, Unit> {
  override fun invoke(isfirstPopStatus: Int) {
    when (isfirstPopStatus){
      1 ->
        DataCenter.instance.getWithdrawGuideTest(PreloadAOnPauseFirstCallback(activity))

      // Mode 4 checks the code through the presenter, while the mode 1 callback compares it with
      // 1005 directly.
      4 ->
        DataCenter.instance.getWithdrawGuideTest(PreloadAOnPauseSecondCallback(presenter, activity))
    }
  }

}
