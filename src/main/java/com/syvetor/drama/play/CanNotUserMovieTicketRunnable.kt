/*
 * Opens an ARouter route and then waits for an InnerBuyDoneEvent on the default EventBus to finish
 * an episode unlock. run must execute first, because it registers this object before navigating.
 * The subscriber then unregisters itself, asks DataCenter for the withdraw status and reports
 * success or failure for unLockEpisode to the activity.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.DramaItem2.EpisodeItem
import unnamed.InnerBuyDoneEvent
import unnamed.StatusHolder
import unnamed.StringDecryptor

class CanNotUserMovieTicketRunnable(
    private val activity: DramaPlayActivity,
    private val unLockEpisode: EpisodeItem?
) : Runnable {
    @Subscribe
    fun eventInnerBuyDone(event: InnerBuyDoneEvent) {
        // Unregistering here means this instance handles at most one InnerBuyDoneEvent per run
        // call.
        activity.unlockDramaDialog.dismissNoAnimation()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        DataCenter.getInstance().queryWithdrawStatus {
            // true means the reward for unLockEpisode arrived. false posts StatusHolder(1) before
            // reporting the failure.
            if (it) {
                activity.dramaRewardArrived(unLockEpisode, null)
            } else {
                EventBus.getDefault().post(StatusHolder(1))
                activity.dramaRewardArrivedFail(unLockEpisode)
            }
            // 开始扫描
            activity.resumeScanRedPacked()
        }
    }

    override fun run() {
        // The check avoids the exception EventBus throws when a subscriber that is already
        // registered is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ARouter.getInstance()
            .build(StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf())
            ).navigation(activity)
    }
}
