/*
 * Keeps a singleton scanner that watches the high-eCPM ad pool and offers pooled caches as red
 * packets when their eCPM passes the user's threshold. Scanning is driven from three places:
 * `startScanRedPacked` registers a pool callback and arms a main-thread timer, ad-pool loads
 * invoke that callback, and the host's dismissal callback re-arms the timer. `checkRedPackets` is
 * the core: it prunes `redPackets` against the pool, then offers at most one new cache and blocks
 * further offers through `isRedPacketShowing` until the host calls back. `consumeRedPacket` draws
 * from the same set, and `startWatchBigVideo` drives the separate `adLoader`.
 */
package com.syvetor.drama.play

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.drama.a.AHighEcpmDramaA
import com.syvetor.drama.a.AHighEcpmPool
import com.syvetor.drama.datacenter.DataCenter
import java.util.TreeSet
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AppHelper
import unnamed.StringDecryptor
import unnamed.ThresholdChecker

class RadarRedPacketsCenter {

    companion object {
        private const val SCAN_INTERVAL_MS = 60000L

        @JvmField
        val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        private val INSTANCE: RadarRedPacketsCenter by lazy { RadarRedPacketsCenter() }

        fun getInstance(): RadarRedPacketsCenter = INSTANCE
    }

    private var isPaused = false

    /**
     * Receives the live `redPackets` set itself, not a snapshot, after each check.
     */
    var cacheSetCallback: ((Set<ValidCache>) -> Unit)? = null

    /**
     * Called with the `manual` flag, the offered cache and a completion lambda; scanning stays
     * blocked until that lambda runs.
     */
    var onRedPacketCandidate: ((Boolean, ValidCache, () -> Unit) -> Unit)? = null

    private var isRedPacketShowing = false

    /**
     * Called from `checkRedPackets` with at most one cache per check, the first pooled cache not
     * yet in `shownCaches`; it fires even if that cache is not offered afterwards.
     */
    var onNewCacheFound: ((ValidCache) -> Unit)? = null

    /**
     * Created once in `startScanRedPacked` and kept, so `stopScanRedPacked` can remove the same
     * instance from the pool.
     */
    private var adLoadedListener: ((AHighEcpmDramaA) -> Unit)? = null

    // Caches currently offered as red packets
    private val redPackets: TreeSet<ValidCache> = sortedSetOf()

    // Every cache that has ever been offered as a red packet
    private val shownCaches: TreeSet<ValidCache> = sortedSetOf()

    /**
     * All scan timers are posted on the main looper, so checks triggered by the timer run on the
     * main thread.
     */
    private val scheduledScanning: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Posted 60 s after `startScanRedPacked` and 10 s after a candidate completes;
     * `checkRedPackets` cancels it on entry, so any check resets the pending timer.
     */
    private val scheduledScanningRunnable: Runnable by lazy {
        Runnable {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            checkRedPackets(false)
        }
    }

    private val adLoader: AdLoader2 = AdLoader2(AdRequest().apply {
        setApplication(AppHelper.getApplication())
        setSlotId(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    })

    /**
     * Matches by `id` with a linear scan rather than set membership, because the TreeSet locates
     * elements through its ordering, not by id.
     */
    private fun isInRedPackets(id: String): Boolean {
        val iterator = redPackets.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == id) {
                return true
            }
        }
        return false
    }

    private fun isShown(id: String): Boolean {
        val iterator = shownCaches.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == id) {
                return true
            }
        }
        return false
    }

    /**
     * Listener and loader are shared across calls, so each call replaces the previous call's
     * listener before loading.
     */
    fun startWatchBigVideo(
        activity: Activity,
        cache: ValidCache,
        start: Int,
        end: Int,
        startWatchBigVideoOverFun: (String?) -> Unit,
    ) {
        adLoader.setAdListener(object : AdEventListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adLoader.showWithTip(
                    activity,
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                )
                // A fresh ad load may change the pool, so red packets are re-checked right after
                // showing.
                checkRedPackets(false)
            }

            override fun onAdFailed(failName: String?) {
                super.onAdFailed(failName)
                startWatchBigVideoOverFun.invoke(null)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                // An `end` of 0 is sent as 1: for example, start 0 and end 0 request the range 0
                // to 1 with a count of 1.
                DataCenter.getInstance().requestStringWithRange(
                    start,
                    if (end == 0) 1 else end,
                    1
                ) {
                    startWatchBigVideoOverFun.invoke(it)
                }
            }
        })
        adLoader.loadWithDefaultTimeout()
    }

    /**
     * Only sets the flag; pending timers still fire, but `checkRedPackets` returns early while
     * paused.
     */
    fun pauseScan() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        isPaused = true
    }

    fun stopScanRedPacked() {
        adLoadedListener?.let {
            AHighEcpmPool.getInstance().removeCallback(it)
        }
        isPaused = false
        isRedPacketShowing = false
    }

    fun startScanRedPacked() {
        if (adLoadedListener == null) {
            adLoadedListener = {
                checkRedPackets(false)
            }
        }
        adLoadedListener?.let {
            AHighEcpmPool.getInstance().addCallback(it)
        }
        // Clears any offer that was left waiting on a completion callback, then checks immediately
        // and arms the 60 s timer before loading the pool.
        isRedPacketShowing = false
        scheduleScanning()
        AHighEcpmPool.getInstance().loadAll()
    }

    /**
     * Returns true and removes the first entry in set order if a red packet is held. Otherwise it
     * returns true when any pooled cache meets the threshold, without storing that cache.
     */
    fun consumeRedPacket(): Boolean {
        val caches = AHighEcpmPool.getInstance().getValidCaches()
        // Stale entries are pruned only when the pool is non-empty, so an empty pool leaves
        // `redPackets` unchanged here.
        if (caches.isNotEmpty()) {
            val toRemove = sortedSetOf<ValidCache>()
            for (existing in redPackets) {
                var notExists = true
                for (cache in caches) {
                    if (cache.id == existing.id) {
                        notExists = false
                        break
                    }
                }
                if (notExists) {
                    toRemove.add(existing)
                }
            }
            redPackets.removeAll(toRemove)
        }
        if (redPackets.isNotEmpty()) {
            redPackets.pollFirst()
            return true
        }
        if (caches.isNotEmpty()) {
            for (cache in caches) {
                val userInfo = DataCenter.getInstance().getDramaIndexByCache()
                if (userInfo != null &&
                    ThresholdChecker.meetsThreshold(
                        userInfo.highEcpmJudgeList,
                        userInfo.highEcpmComparePre,
                        cache.ecpm.toString()
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Runs a check now, then replaces any pending timer with a single run after
     * `SCAN_INTERVAL_MS`.
     */
    private fun scheduleScanning() {
        checkRedPackets(false)
        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
        scheduledScanning.postDelayed(scheduledScanningRunnable, SCAN_INTERVAL_MS)
    }

    fun resumeScan() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        isPaused = false
        // This lambda is not `scheduledScanningRunnable`, so `removeCallbacks` calls never cancel
        // it.
        scheduledScanning.postDelayed({
            checkRedPackets(false)
        }, 10000L)
    }

    /**
     * `manual` only reaches `onRedPacketCandidate`. While a candidate is showing, every call
     * returns early; if `onRedPacketCandidate` is null, the flag stays set until
     * `startScanRedPacked` or `stopScanRedPacked` resets it.
     */
    fun checkRedPackets(manual: Boolean = false) {
        scheduledScanning.removeCallbacks(scheduledScanningRunnable)
        if (isPaused) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return
        }
        if (isRedPacketShowing) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return
        }
        val caches = AHighEcpmPool.getInstance().getValidCaches()
        // An empty pool means no cache can still back a red packet, so the whole set is dropped.
        if (caches.isEmpty()) {
            redPackets.clear()
        } else {
            // Report the first cache that has never been offered
            for (cache in caches) {
                if (!isShown(cache.id)) {
                    if (onNewCacheFound != null) {
                        onNewCacheFound!!.invoke(cache)
                    }
                    break
                }
            }
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + caches
            // Drop red packets whose cache is no longer in the pool
            val toRemove = sortedSetOf<ValidCache>()
            for (existing in redPackets) {
                var notExists = true
                for (cache in caches) {
                    if (cache.id == existing.id) {
                        notExists = false
                        break
                    }
                }
                if (notExists) {
                    toRemove.add(existing)
                }
            }
            redPackets.removeAll(toRemove)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + redPackets
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            for (cache in caches) {
                if (!isInRedPackets(cache.id)) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + cache.ecpm
                    // This `break` ends the whole scan, not just this cache. For example, if the
                    // first held red packet has eCPM 50 and this cache has 40, no later pool cache
                    // is considered in this pass.
                    if (redPackets.isNotEmpty() && redPackets.first().ecpm >= cache.ecpm) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        break
                    }
                    val userInfo = DataCenter.getInstance().getDramaIndexByCache()
                    // The threshold compares the eCPM as a string against the user's judge list
                    // and comparison value; a null user info skips this cache.
                    if (userInfo != null &&
                        ThresholdChecker.meetsThreshold(
                            userInfo.highEcpmJudgeList,
                            userInfo.highEcpmComparePre,
                            cache.ecpm.toString()
                        )
                    ) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + cache.ecpm
                        redPackets.add(cache)
                        // Recording the cache in `shownCaches` keeps it from being reported again
                        // to `onNewCacheFound`.
                        shownCaches.add(cache)
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + redPackets
                        if (cacheSetCallback != null) {
                            cacheSetCallback!!.invoke(redPackets)
                        }
                        isRedPacketShowing = true
                        if (onRedPacketCandidate != null) {
                            // The completion lambda reopens scanning and schedules the next check
                            // 10 s later instead of 60 s.
                            onRedPacketCandidate!!.invoke(manual, cache) {
                                isRedPacketShowing = false
                                scheduledScanning.removeCallbacks(scheduledScanningRunnable)
                                scheduledScanning.postDelayed(scheduledScanningRunnable, 10000L)
                            }
                        }
                        // Returning here skips the final report, because `cacheSetCallback`
                        // already received the updated set above.
                        return
                    }
                } else {
                    // Caches already held are reported again and the scan moves on to the next
                    // pooled cache.
                    if (cacheSetCallback != null) {
                        cacheSetCallback!!.invoke(redPackets)
                    }
                }
            }
        }
        // Reached when nothing new was offered, so the host still sees the cleared or pruned set.
        if (cacheSetCallback != null) {
            cacheSetCallback!!.invoke(redPackets)
        }
    }

}
