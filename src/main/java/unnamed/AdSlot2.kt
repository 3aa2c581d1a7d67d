/*
 * Wraps one ad unit's controller behind the AdEntry interface. The constructor turns the request
 * into a config keyed by its ad unit id and a callback that carries the optional container, banner
 * view factory and extras. It then creates a single controller with a listener that passes each
 * lifecycle event on to the request's event listener. Every later call (load, show, hide, pause,
 * resume, destroy) goes to that one controller. The shared DeferredTaskRunner singleton links the
 * pieces: deferred loads are queued under the ad unit id, the id is completed when a load succeeds
 * or fails, and a foreground flag is switched around reward video display.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * One instance serves one AdRequest; the request passed to the constructor stays the source of the
 * ad unit id and event listener for all callbacks, even after loadAd receives a different request.
 */
class AdSlot2(request: AdRequest) : AdEntry(request) {
    /**
     * Assigned once in init and never replaced, so every method of this slot works on the same
     * controller until destroy releases it.
     */
    private val adController: AdController2

    init {
        // Only adUnitId goes into the config; container, banner config and extras travel on the
        // callback instead.
        val adConfig = AdConfig3(request.adUnitId)
        val adCallback = AdCallback2()

        val container = request.container
        // With no container the callback is left without one rather than given a placeholder.
        if (container != null) {
            adCallback.setContainer(container)
        }

        val bannerConfig = request.bannerConfig
        // The lambda captures bannerConfig and builds a new BannerViewHolder on every call, so
        // views are never reused between calls; without a bannerConfig no factory is set at all.
        if (bannerConfig != null) {
            adCallback.setViewFactory { index, context, parent, params ->
                createAdView(bannerConfig, index, context, parent, params)
            }
        }

        // Any Throwable from setExtras is swallowed, so bad extras cannot abort construction; the
        // slot is still built, just without extras applied.
        try {
            adCallback.setExtras(request.extras)
        } catch (e: Throwable) {
            // Ignore
        }

        // Each override uses a safe call on request.eventListener, so a request without a listener
        // drops events without error. The listener object is fixed here and never swapped,
        // including by loadAd.
        adController = AdController2(request.context, adConfig, adCallback, object : AdCallback3 {
            override fun onAdReady() {
                request.eventListener?.onAdReady()
            }

            // Errors arriving through this callback are dropped; only onAdLoadFailedDetail,
            // onAdShowError and onAdFailed reach the request listener.
            override fun onAdError(info: AdInfo2?) {}

            // Clears the reward video foreground flag but sends no event to the request listener.
            override fun onRewardVideoEnd() {
                setRewardVideoFlagOff()
            }

            // The AdError2 argument is not passed on; the listener only learns that showing
            // failed.
            override fun onAdShowError(error: AdError2?) {
                request.eventListener?.onAdShowError()
            }

            override fun onAdExpose() {
                request.eventListener?.onAdExpose()
            }

            override fun onAdPresent() {
                request.eventListener?.onAdPresent()
            }

            // Converts the loader's AdInfo2 into the listener's AdError type before forwarding.
            override fun onAdLoadFailedDetail(detail: AdInfo2?) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                var builder = java.lang.StringBuilder()
                builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder.append(request.adUnitId)
                builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

                val info = detail
                if (info != null) {
                    builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    builder.append(info)
                } else {
                    builder.append("")
                }
                builder.toString()

                request.eventListener?.let {
                    val adError = AdError()
                    adError.message = info?.message
                    // A null detail gives a null message and code 0, so the listener always
                    // receives an AdError object, never null.
                    adError.code = info?.code ?: 0
                    it.onAdLoadFailedDetail(adError)
                }
            }

            override fun onAdShowStart() {
                var builder = java.lang.StringBuilder()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder.append(request.adUnitId)
                builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder.toString()
                // The flag is set before the listener is told, so code in onAdShowStart already
                // sees the foreground state for a reward video.
                setRewardVideoFlagOn()
                request.eventListener?.onAdShowStart()
            }

            override fun onAdClicked() {
                request.eventListener?.onAdClicked()
            }

            override fun onAdClosed() {
                // Clearing the flag before onAdClosed means the listener never observes a closed
                // reward video still marked as foreground.
                setRewardVideoFlagOff()
                request.eventListener?.onAdClosed()
            }

            override fun onAdFailed(msg: String?) {
                var builder = java.lang.StringBuilder()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder.append(request.adUnitId)
                builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder.toString()

                // onAdFailed and onAdLoaded both complete the same ad unit id that preloadAd and
                // loadAdAsync pass to runWhenReady, so the runner hears that the key finished
                // whichever way the load ends.
                DeferredTaskRunner.getInstance().completeKey(request.adUnitId)
                request.eventListener?.onAdFailed(msg)
            }

            override fun onAdLoaded() {
                var builder = java.lang.StringBuilder()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder.append(request.adUnitId)
                builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder.toString()

                DeferredTaskRunner.getInstance().completeKey(request.adUnitId)
                request.eventListener?.onAdLoaded()
            }

            override fun onSkippedVideo() {
                request.eventListener?.onSkippedVideo()
            }

            override fun onAdRewarded() {
                request.eventListener?.onAdRewarded()
            }
        })
    }

    /**
     * Reads adInfo, which rebuilds from the controller's report on each access; with no report or
     * a non reward video type the flag is left untouched.
     */
    private fun setRewardVideoFlagOff() {
        val type = adInfo.sourceType
        if (type != null && type == com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.REWARD_VIDEO) {
            DeferredTaskRunner.getInstance().setForeground(false)
        }
    }

    /**
     * Same check as setRewardVideoFlagOff, so the flag is only ever set for REWARD_VIDEO sources.
     */
    private fun setRewardVideoFlagOn() {
        val type = adInfo.sourceType
        if (type != null && type == com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.REWARD_VIDEO) {
            DeferredTaskRunner.getInstance().setForeground(true)
        }
    }

    /**
     * Builds a throwaway callback from newRequest's container, banner config and extras and hands
     * it to adController.show; newRequest is not stored and its event listener is not used.
     */
    override fun loadAd(activity: Activity?, newRequest: AdRequest) {
        var builder = java.lang.StringBuilder()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        builder.append(request.adUnitId)
        builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        builder.toString()
        // The flag is reset before the call so a stale foreground state from an earlier reward
        // video does not carry over.
        setRewardVideoFlagOff()

        val adCb = AdCallback2()

        val container = newRequest.container
        if (container != null) {
            adCb.setContainer(container)
        }
        val bannerConfig = newRequest.bannerConfig
        if (bannerConfig != null) {
            adCb.setViewFactory { index, context, parent, params ->
                createAdViewFromFactory(bannerConfig, index, context, parent, params)
            }
        }
        try {
            adCb.setExtras(newRequest.extras)
        } catch (e: Throwable) {
        }
        adController.show(activity, adCb)
    }

    override fun showAd(activity: Activity?) {
        var builder = java.lang.StringBuilder()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        builder.append(request.adUnitId)
        builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        builder.toString()
        setRewardVideoFlagOff()
        adController.loadAd(activity)
    }

    override val isReady: Boolean
        get() {
            // Before the controller has a loader this reports false rather than failing.
            val loader = adController.adLoader
            return loader?.isLoaded ?: false
        }

    override fun destroy() {
        adController.release()
    }

    /**
     * Deferred through runWhenReady under the ad unit id; the lambda captures this slot and runs
     * loadAdOnResume later.
     */
    override fun preloadAd() {
        DeferredTaskRunner.getInstance().runWhenReady(request.adUnitId) {
            loadAdOnResume(this)
        }
    }

    override fun resume() {
        adController.resume()
    }

    override fun pause() {
        adController.pause()
    }

    override fun hideAd(activity: Activity?) {
        var builder = java.lang.StringBuilder()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        builder.append(request.adUnitId)
        builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        builder.toString()
        setRewardVideoFlagOff()
        adController.bindActivity(activity)
    }

    /**
     * Returns a fresh AdInfo on each read, so changing the returned object never affects the slot.
     * Fields stay null when the loader or report is missing; priority is turned into text, for
     * example 3 becomes "3".
     */
    override val adInfo: AdInfo
        get() {
            val entry = AdInfo()
            val loader = adController.adLoader
            if (loader != null) {
                val config = loader.positionConfig
                entry.configKey = config?.configKey
                entry.adSourceName = loader.sourceName
                entry.loadTimeMs = loader.loadTime
                entry.priority = loader.priority.toString()
            }

            val report = adController.report
            if (report != null) {
                entry.sourceId = report.sourceId
                val type = report.adSourceType
                if (type != null) {
                    // Maps each source type to the enum constant of the same name. Because the
                    // when is used as a value over an enum, adding a constant to the source enum
                    // makes this stop compiling until a branch is added.
                    var typeVal = when (type) {
                        com.talratra.guang.adcore.global.AdSourceType.ERROR -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.ERROR
                        com.talratra.guang.adcore.global.AdSourceType.OTHER -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.OTHER
                        com.talratra.guang.adcore.global.AdSourceType.REWARD_VIDEO -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.REWARD_VIDEO
                        com.talratra.guang.adcore.global.AdSourceType.FULL_VIDEO -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.FULL_VIDEO
                        com.talratra.guang.adcore.global.AdSourceType.FEED -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.FEED
                        com.talratra.guang.adcore.global.AdSourceType.INTERACTION -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.INTERACTION
                        com.talratra.guang.adcore.global.AdSourceType.SPLASH -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.SPLASH
                        com.talratra.guang.adcore.global.AdSourceType.BANNER -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.BANNER
                        com.talratra.guang.adcore.global.AdSourceType.NOTIFICATION -> com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType.NOTIFICATION
                    }
                    entry.sourceType = typeVal
                }
            }
            return entry
        }

    /**
     * Only pauses the controller; the controller is released only in destroy.
     */
    override fun dismiss() {
        adController.pause()
    }

    /**
     * Same deferral as preloadAd but leads to loadAdIfAllowed, which ends in start rather than
     * stop.
     */
    override fun loadAdAsync() {
        DeferredTaskRunner.getInstance().runWhenReady(request.adUnitId) {
            loadAdIfAllowed(this)
        }
    }

    companion object {
        /**
         * Asks the ad gate first, so a blocked ad unit never reaches the frequency controller.
         * Failure notices go through BackgroundExecutor instead of being sent inline, so the
         * listener is not called from inside the deferred task.
         */
        private fun loadAdIfAllowed(adSlot: AdSlot2) {
            var builder = java.lang.StringBuilder()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            builder.append(adSlot.request.adUnitId)
            builder.toString()

            if (com.syvetor.basis.componentprovider.ComponentManager.getInstance().getAdGate().isAdBlocked(adSlot.request.adUnitId)) {
                var builder2 = java.lang.StringBuilder()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                builder2.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder2.append(adSlot.request.adUnitId)
                builder2.toString()
                BackgroundExecutor.execute { notifyAdFailed(adSlot) }
            } else if (AdFrequencyController.getInstance().canShow(adSlot.request.adUnitId)) {
                var builder3 = java.lang.StringBuilder()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                builder3.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder3.append(adSlot.request.adUnitId)
                builder3.toString()
                BackgroundExecutor.execute { notifyAdFailedOnLoad(adSlot) }
            } else {
                // Reached only when the gate allows the unit and canShow returns false.
                adSlot.adController.start()
            }
        }

        /**
         * Same gate order as loadAdIfAllowed, with a different failure helper per branch and stop
         * on the final branch.
         */
        private fun loadAdOnResume(adSlot: AdSlot2) {
            var builder = java.lang.StringBuilder()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            builder.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            builder.append(adSlot.request.adUnitId)
            builder.toString()

            if (com.syvetor.basis.componentprovider.ComponentManager.getInstance().getAdGate().isAdBlocked(adSlot.request.adUnitId)) {
                var builder2 = java.lang.StringBuilder()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                builder2.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder2.append(adSlot.request.adUnitId)
                builder2.toString()
                BackgroundExecutor.execute { notifyAdFailedOnShow(adSlot) }
            } else if (AdFrequencyController.getInstance().canShow(adSlot.request.adUnitId)) {
                var builder3 = java.lang.StringBuilder()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                builder3.append(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                builder3.append(adSlot.request.adUnitId)
                builder3.toString()
                BackgroundExecutor.execute { notifyAdFailedOnResume(adSlot) }
            } else {
                // Reached only when the gate allows the unit and canShow returns false.
                adSlot.adController.stop()
            }
        }

        /**
         * This helper and the three below each send onAdFailed with a message from StringDecryptor
         * to the slot's listener, and do nothing if the request has no listener.
         */
        private fun notifyAdFailedOnResume(adSlot: AdSlot2) {
            adSlot.request.eventListener?.onAdFailed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyAdFailed(adSlot: AdSlot2) {
            adSlot.request.eventListener?.onAdFailed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyAdFailedOnLoad(adSlot: AdSlot2) {
            adSlot.request.eventListener?.onAdFailed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyAdFailedOnShow(adSlot: AdSlot2) {
            adSlot.request.eventListener?.onAdFailed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        }

        /**
         * The index and params arguments are ignored; the view depends only on context, parent and
         * config.
         */
        private fun createAdView(config: BannerConfig, i: Int, context: Context, viewGroup: ViewGroup?, params: ViewFactoryParams?): AdView {
            val holder = BannerViewHolder(context, viewGroup, config)
            return holder.getBannerView()
        }

        /**
         * Used by the factory that loadAd installs. It builds its view the same way as
         * createAdView, so both paths produce the same view for the same inputs.
         */
        private fun createAdViewFromFactory(config: BannerConfig, i: Int, context: Context, viewGroup: ViewGroup?, params: ViewFactoryParams?): AdView {
            val holder = BannerViewHolder(context, viewGroup, config)
            return holder.getBannerView()
        }
    }
}
