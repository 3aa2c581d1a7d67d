/*
 * Turns an operate-mode number into the next unlock step for a locked episode. Mode 5 shows a tier
 * ad. Mode 4 branches on DataCenter's current page into a cached-amounts load, a fast ad config
 * fetch or the plain unlock dialog. Every other mode opens the unlock dialog directly. The
 * companion adds two static helpers: checkWatchVideo decides from a FastAdConfig, the cached
 * ticket count and LocalStateStore's watch count whether a video is due, and watchVideoUnlock runs
 * the presenter's watch-video unlock and reports the outcome through LocalStateStore and the
 * activity's loading UI.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter

import unnamed.DramaItem2
import unnamed.LocalStateStore
import unnamed.StringDecryptor
import unnamed.UserInfo2

class UnlockEpisodeCallback(
    private val activity: DramaPlayActivity,
    private val unlockEpisode: DramaItem2.EpisodeItem
) : (Int) -> Unit {
    /**
     * Receives the mode number from OperateModeUtil.getOperateMode, as wired in
     * MemberUnlockCallback; the activity and episode given at construction are passed on to
     * whichever step is chosen.
     */
    override fun invoke(p1: Int) {
        when (p1) {
            in 5..5 -> {
                // The loading animation starts before the tier ad request; the presenter must be a
                // DramaPlayPresenter, or the cast throws ClassCastException.
                activity.showLoadingWithAni()
                (activity.presenter as DramaPlayPresenter).showTierAd(
                    CanNotUserMovieTicketDialogCallback(
                        activity, unlockEpisode
                    )
                )
            }

            in 4..4 -> {

                // run makes getCurrentPage below a call on the DataCenter instance.
                DataCenter.instance.run {
                    // Page 5 or 7 loads cached amounts, page 6 fetches the fast ad config, and any
                    // other page gets the same plain dialog as an unknown mode.
                    when (getCurrentPage()) {
                        5, 7 -> {
                            (activity.presenter as DramaPlayPresenter).loadValidCacheAmounts(
                                activity,
                                UnlockDramaDialogCallbacks(activity, activity, unlockEpisode)
                            )
                        }

                        6 -> {
                            // DramaPlayUnlockLambda receives the fast ad config result and carries
                            // the activity and episode forward.
                            DataCenter.instance.fastAdConfig(
                                DramaPlayUnlockLambda(
                                    activity,
                                    activity,
                                    unlockEpisode
                                )
                            )
                        }

                        else -> {
                            activity.unlockDramaDialogShow(unlockEpisode)
                        }
                    }
                }
            }

            else -> {
                // Covers every mode other than 4 and 5, including negative and zero values.
                activity.unlockDramaDialogShow(unlockEpisode)
            }
        }
    }

    /**
     * Both helpers take the activity explicitly, so they can be called without an
     * UnlockEpisodeCallback instance.
     */
    companion object {
        // True once the next ticket count reaches startTimes and the watched video count
        // reaches startTimes + intervalTimes - 1
        fun checkWatchVideo(config: UserInfo2.FastAdConfig?): Boolean {
            // A null config, or one whose forceViewAdIntervalTimes is null, skips every check and
            // ends at the false below.
            if (config != null) {
                if (config.forceViewAdIntervalTimes == null) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + config.forceViewAdIntervalTimes +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + config.forceViewAdIntervalTimes +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    "" + config.forceViewAdStartRedPacketIndex + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val totalAddTicketTimes =
                        DataCenter.instance.getDramaIndexByCache()?.userStatisticalData?.totalAddTicketTimes
                    // A missing cache counts as 1, so next is 2; a cached 4 gives 5.
                    val nextTicketTimes = (totalAddTicketTimes ?: 1) + 1
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + nextTicketTimes +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    // Example: with a start index of 3, a next count of 5 passes, while a next
                    // count of 2 takes the else branch and ends with false.
                    if (nextTicketTimes >= config.forceViewAdStartRedPacketIndex) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // The watch count comes from LocalStateStore, the same store that
                        // watchVideoUnlock updates on success.
                        val watchVideoCount = LocalStateStore.getWatchVideoCount()
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + watchVideoCount
                        val startTimes = config.forceViewAdStartRedPacketIndex
                        val intervalTimes: Number = config.forceViewAdIntervalTimes
                        // With startTimes 3 and intervalTimes 2, the threshold is 3 + 2 - 1 = 4: a
                        // watch count of 4 returns true, 3 does not. intervalTimes is a Number, so
                        // toInt truncates any fractional value.
                        if (watchVideoCount >= startTimes + intervalTimes.toInt() - 1) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + config.forceViewAdIntervalTimes +
                                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            return true
                        }
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + config.forceViewAdIntervalTimes +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    } else {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    }
                }
            }
            // Reached on every path that did not return true at the threshold check.
            return false
        }

        fun watchVideoUnlock(activity: DramaPlayActivity, unlockEpisode: DramaItem2.EpisodeItem) {
            val dramaItem = activity.dramaItem
            // Without a drama item nothing happens: no loading is shown and the presenter is not
            // called.
            if (dramaItem != null) {
                activity.showLoadingWithAni()
                (activity.presenter as DramaPlayPresenter).unlockByWatchVideo(
                    dramaItem,
                    dramaItem.dramaTotal,
                    unlockEpisode
                ) { success ->
                    if (success) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // Recorded only on success, before the loading UI is hidden.
                        LocalStateStore.onWatchVideoUnlocked()
                        activity.hideLoading()
                    } else {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        // A failure does not call hideLoading; it shows a message through
                        // showLoadingAutoHide instead.
                        activity.showLoadingAutoHide(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
        }
    }
}
