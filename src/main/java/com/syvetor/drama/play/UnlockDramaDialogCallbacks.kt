/*
 * Sets up the second unlock dialog for an episode once two ecpm values are known. It first records
 * a show event, then gives the dialog its ecpm values and its double, open and close actions. Only
 * after that does it ask DataCenter for the fast ad config, which goes to
 * ShowUnlockDialogCallback. The show event saved on the activity links this event to the later
 * button event. On close, the code takes a splash-ad ticket through watchKpUnlock, leaves the
 * screen or refetches user statistics, depending on the episode index and the ticket history.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.drama.datacenter.DataCenter
import kotlin.jvm.internal.Ref
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.LocalStateStore
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

internal class UnlockDramaDialogCallbacks(
    private val runActivity: DramaPlayActivity,
    private val hostActivity: DramaPlayActivity,
    private val unlockEpisode: DramaItem2.EpisodeItem,
) : TwoArgCallback<Double, Double, Unit> {
    override fun invoke(kpEcpm: Double, jlEcpm: Double) {
        val track = DramaTracker.Track50Data()
        // The activity passed into this let is unused. The count comes from the cached drama index
        // and is null when that cache or its statistics are absent.
        val addTicket = hostActivity.let { activity ->
            DataCenter.instance.getDramaIndexByCache()?.userStatisticalData?.totalAddTicketTimes
        }
        track.apply {
            dramaItem = hostActivity.dramaItem
            moduleName = hostActivity.moduleName
            moduleOrder = hostActivity.moduleOrder
            searchKeywords = hostActivity.searchKeywords
            popName = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            ecpm = ""
            success = false
            // A missing count is treated as 1, so null gives 2 and a count of 3 gives 4.
            durationSeconds = (addTicket ?: 1) + 1
            // The show event is kept on the activity so that the double action below can build a
            // follow-up popup event from it.
            hostActivity.lastUnlockDramaDialog2ShowTrack50Data = this
        }

        DramaTracker.trackBaseDetail(track)

        runActivity.unlockDramaDialog2.let { dialog2 ->
            dialog2.kpEcpm = kpEcpm
            dialog2.jlEcpm = jlEcpm
            dialog2.doubleRunnable = Runnable {
                // The popup event is sent only while a show event is stored, and it is then
                // cleared on hostActivity. The unlock by video runs in either case.
                runActivity.lastUnlockDramaDialog2ShowTrack50Data?.let {
                    DramaTracker.Track51Data(it).apply {
                        popButton = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        DramaTracker.trackPopupDetail(this)
                    }
                    hostActivity.lastUnlockDramaDialog2ShowTrack50Data = null
                }
                UnlockEpisodeCallback.watchVideoUnlock(runActivity, unlockEpisode)
            }
        }

        // Shared by the open callback and the config callback below
        val isFastAd = Ref.BooleanRef()
        // Opening the dialog asks for the fast ad config again and passes kpEcpm and the shared
        // flag to WatchVideoUnlockCallback.
        runActivity.unlockDramaDialog2.openRunnable = Runnable {
            DataCenter.instance.fastAdConfig(
                WatchVideoUnlockCallback(isFastAd, runActivity, hostActivity, unlockEpisode, kpEcpm)
            )
        }

        runActivity.unlockDramaDialog2.closeRunnable = Runnable {
            val index = unlockEpisode.episodeIndex

            // For the first episode, the splash path runs when there are no recorded ticket
            // additions, and a missing cache counts as 0. Otherwise the screen is left. Later
            // episodes fetch fresh user statistics instead of reading the cache.
            if (index == 1) {

                val config2Cache = DataCenter.instance.getDramaIndexByCache()
                val totalTicketTimes = config2Cache?.userStatisticalData?.totalAddTicketTimes ?: 0

                if (totalTicketTimes == 0) {
                    watchKpUnlock(runActivity, kpEcpm, unlockEpisode)
                } else {
                    runActivity.onBackPressed()
                }
            } else {
                DataCenter.instance.requestUserStatisticalData(
                    CanNotUserMovieTicketStatCallback2(runActivity, unlockEpisode)
                )
            }
        }

        // The ecpm values and all three runnables are assigned before this request, so they are
        // already on the dialog when ShowUnlockDialogCallback receives the config.
        DataCenter.instance.fastAdConfig(
            ShowUnlockDialogCallback(isFastAd, runActivity, unlockEpisode)
        )
    }

    companion object {
        /**
         * Adds a movie ticket for the episode using the splash source type and shows loading until
         * the presenter's callback hides it.
         */
        fun watchKpUnlock(
            activity: DramaPlayActivity,
            cacheGroEcpm: Double,
            unlockEpisode: DramaItem2.EpisodeItem,
        ) {
            // Without a dramaItem, the method returns before it shows loading or bumps the open
            // count.
            val dramaItemCache = activity.dramaItem ?: return
            val channel = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val ecpmLevel = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val source = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val ecpmThreshold = cacheGroEcpm
            val realtimeEcpm = ""
            val ecpmValue = ecpmThreshold
            val type = AInfoAdSourceType.SPLASH
            val price = ecpmLevel + ecpmValue + source + type + realtimeEcpm

            val channelClick = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val unitIdClick = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // The open count goes up on every call that passes the dramaItem check.
            LocalStateStore.bumpOpenCount()
            val unitId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val advertisingCount = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + LocalStateStore.getOpenCount()

            activity.showLoading("")
            // Only a positive ecpm is sent as it is. A value of 0.0 or below makes the method ask
            // DataCenter for a minimum ecpm and send that result string instead.
            if (cacheGroEcpm > 0) {
                // A known ecpm is sent along directly
                activity.presenter.addMovieTicketWithLoad(
                    dramaItemCache,
                    dramaItemCache.dramaTotal,
                    unlockEpisode.episodeIndex,
                    cacheGroEcpm.toString(),
                    type.type
                ) {
                    activity.hideLoading()
                }
            } else {
                // Otherwise the value is fetched from DataCenter first
                DataCenter.instance.requestMinEcpm { result ->
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val cachedResult = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result
                    activity.presenter.addMovieTicketWithLoad(
                        dramaItemCache,
                        dramaItemCache.dramaTotal,
                        unlockEpisode.episodeIndex,
                        result,
                        AInfoAdSourceType.SPLASH.type,
                        HideLoadingOnResultCallback(activity)
                    )
                }
            }
        }
    }
}
