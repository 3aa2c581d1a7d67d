package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.BackgroundExecutor
import unnamed.StatusHolder
import unnamed.UserInfo2

class WithdrawInfoCallback(private val activity: DramaPlayActivity) :
    (UserInfo2.WithdrawInfo?) -> Unit {

    override fun invoke(arg: UserInfo2.WithdrawInfo?) {
        if (arg == null) {
            EventBus.getDefault().post(StatusHolder(1))
        } else {
            activity.upLevelDramaDialog.closeRunnable = (ReceiveAwardCloseCallback(activity))
            activity.upLevelDramaDialog.iSeeRunnable = (ReceiveAwardISeeCallback(activity))
            activity.upLevelDramaDialog.refreshWithdrawInfo(arg)
            // Removing first leaves at most one pending post from this path, so a repeated result
            // restarts the 800 ms delay.
            BackgroundExecutor.removeCallbacks(activity.upLevelDramaDialogRunnable)
            BackgroundExecutor.postDelayed(activity.upLevelDramaDialogRunnable, 800)
        }
    }

}
