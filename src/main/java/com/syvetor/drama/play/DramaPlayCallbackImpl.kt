/*
 * Turns player events from DramaPlayActivity into activity state, StatusHolder posts on EventBus
 * and DataCenter queries whose callback objects carry the activity and event data. onVideoStatus
 * is the shared flag: onEpisodeChanged sets it to 0 and shows the lock icon, progress and duration
 * updates set it to 1 and hide it, and onVideoPrepared acts on it. Red-packet scanning resumes
 * when play starts or finishes and pauses on error.
 */
package com.syvetor.drama.play

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import unnamed.DramaItem2
import unnamed.FirstPlayTracker
import unnamed.StatusHolder
import unnamed.StringDecoder

/**
 * 播放页面回调实现
 * */
internal class DramaPlayCallbackImpl(private val activity: DramaPlayActivity) : DramaPlayActivity.DramaPlayCallback {
    companion object {
        /**
         * Navigates through ARouter with one string extra, then finishes the activity.
         */
        private fun exitToMovieRoute(activity: DramaPlayActivity) {
            ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                ).navigation()
            activity.finish()
        }

        private fun postShowEvent() {
            EventBus.getDefault().post(StatusHolder(1))
        }

        @JvmStatic
        fun showDramaOverDialog(activity1: DramaPlayActivity) {
            showDramaOverDialogInternal(activity1)
        }

        /**
         * Posts StatusHolder(0) before showing the drama-over dialog. The runnables are set before
         * show(), so the dialog has them from the start: closing posts StatusHolder(1), opening
         * leaves for the route and finishes the activity.
         */
        private fun showDramaOverDialogInternal(activity1: DramaPlayActivity) {
            EventBus.getDefault().post(StatusHolder(0))
            activity1.dramaOverDramaDialog.closeRunnable = Runnable { postShowEvent() }
            activity1.dramaOverDramaDialog.openRunnable = Runnable { exitToMovieRoute(activity1) }
            activity1.dramaOverDramaDialog.show()
        }
    }

    override fun onPageSelected(position: Int) {
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion(ViewDrama1CallFinishCallback(activity,position))
    }

    override fun onEpisodeChanged(episodeNo: Int) {
        activity.ivDramaPlayLockEpisode.visibility = View.VISIBLE
        activity.onVideoStatus = 0
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Both unlock paths first query withdraw status with the episode; a request continues in
     * ShowAdIfNeededCallback, a click in CheckUseMovieTicketCallback.
     */
    override fun onUnlockRequested(episodeItem: DramaItem2.EpisodeItem) {
        DataCenter.getInstance().queryWithdrawStatus(ShowAdIfNeededCallback(activity,episodeItem))
    }

    override fun onUnlockClicked(episodeItem: DramaItem2.EpisodeItem) {
        DataCenter.getInstance().queryWithdrawStatus(CheckUseMovieTicketCallback(activity,episodeItem))
    }

    override fun onProgressUpdated(progressMills: Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        activity.ivDramaPlayLockEpisode.visibility = View.INVISIBLE
        activity.onVideoStatus = 1
        val dataConfig = DataCenter.getInstance().getDramaIndexByCache()
        // Tracks first-play readiness only when cached index data and its statistics exist and
        // totalViewEpisode is 0; a null at either level skips tracking.
        if (dataConfig != null) {
            if (dataConfig.userStatisticalData != null && dataConfig.userStatisticalData.totalViewEpisode == 0) {
                FirstPlayTracker.trackReady(activity.dramaItem)
            }
        }
    }

    override fun onVideoPrepared() {
        // Example: after onEpisodeChanged (0), preparing posts StatusHolder(1); after a progress
        // or duration update (1), it posts StatusHolder(0) and shows the pause ad.
        when (activity.onVideoStatus) {
            0 -> EventBus.getDefault().post(StatusHolder(1))
            1 -> {
                EventBus.getDefault().post(StatusHolder(0))
                activity.accessPresenter<DramaPlayPresenter>().showAOnPauseAd(activity)
            }

            else -> {}
        }
    }

    override fun onVideoError() {
        activity.pauseScanRedPacked()
    }

    override fun closeOnClick() {
        activity.onBackPressed()
    }

    override fun onDurationChanged(durationMills: Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        activity.ivDramaPlayLockEpisode.visibility = View.INVISIBLE
        activity.onVideoStatus = 1
    }

    override fun onDramaLoaded(dramaItem: DramaItem2) {
        // Later readers such as DramaPlayAppStatusListener and FirstPlayTracker take the item from
        // the activity.
        activity.dramaItem = dramaItem
    }

    override fun onDramaItemChanged(nextDramaItem: DramaItem2) {
        DataCenter.getInstance().checkDramaOver(OnDramaOver(nextDramaItem,activity))
    }

    override fun onPlayStarted() {
        activity.resumeScanRedPacked()
    }

    override fun onPlayFinished() {
        activity.resumeScanRedPacked()
    }
}
