/*
 * Shows a loading overlay with a spinning light image and a filling progress bar, then tries to
 * load an ad through ACompareLoadCenter and reports the outcome through resultCallback.
 * onAttachedToWindow starts both animations and schedules loadAndShowNewUserAd 2000 ms later. That
 * method asks DataCenter for the withdraw guide test group and then the fast ad config, builds two
 * priced positions and calls loadAll. The AdEventListener callbacks stop the animations, report
 * true or false and show or remove the loaded entries. The adHandled flag is shared by the load
 * and error paths so that at most one of them reports a result.
 */
package com.syvetor.drama.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.drama.R
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.datacenter.DataCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.JvmOverloads
import unnamed.AdError
import unnamed.AdEventListener
import unnamed.BackgroundExecutor
import unnamed.SegmentParser
import unnamed.StringDecryptor

class DramaAdLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyleRes) {
    companion object {
        @JvmField
        val TAG: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    /**
     * Null until the first startRotation call, which builds it; later calls reuse the same
     * animator.
     */
    private var rotateAnimator: ValueAnimator? = null
    /**
     * Built on the first startProgressAnimation call and reused after that, like rotateAnimator.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Set by the first onAdLoaded or onAdError and never reset, so those two callbacks report at
     * most one result per view instance.
     */
    private var adHandled = false
    private var currentRotation = 0f
    /**
     * The bar goes from 0 to 100 over 4000 ms, so it gains about one point every 40 ms; loading
     * starts only after 2000 ms, when the bar is about half full.
     */
    private var animDuration = 4000L

    /**
     * Holds the result of inflate with attachToRoot true, which is this FrameLayout itself; the
     * lazy views below search from it.
     */
    private lateinit var rootView: View
    /**
     * The lazy lookup reads rootView on first access, so none of these views may be read before
     * init assigns rootView; a missing id gives null and the updates then skip that view.
     */
    private val lightView: ImageView? by lazy {
        rootView.findViewById(R.id.light_iv)
    }
    private val progressBar: ProgressBar? by lazy {
        rootView.findViewById(R.id.progress_bar)
    }
    private val descView: TextView? by lazy {
        rootView.findViewById(R.id.desc_tv)
    }

    /**
     * Receives true only from onAdLoaded; missing activity, unsupported group, empty ids, failures
     * and errors give false. It must be set before the 2000 ms delay ends, or those results are
     * lost.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.gz_drama_ad_loading, this, true)
        // Consumes clicks on the loading overlay
        rootView.setOnClickListener {
            // Because rootView is the whole overlay, any tap on it lands here and is only passed
            // to click tracking.
            trackClick(it)
        }
        // descView is the first lazy view read, after rootView was assigned above.
        descView?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }

    @SensorsDataInstrumented
    private fun trackClick(view: View) {
        // Hands the clicked view to the Sensors auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun loadAndShowNewUserAd(activity: Activity?) {
        // No ad can be loaded without an activity, so this reports false at once and stops.
        if (activity == null) {
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            )
            resultCallback?.invoke(false)
            return
        }
        // The group arrives asynchronously; only the listed values go on to load an ad.
        DataCenter.getInstance().getWithdrawGuideTest { withdrawGuideTest ->
            when (withdrawGuideTest) {
                // Types for which an ad is loaded
                5, 6, 1001, 1002, 1003, 1004, 1005 -> {
                }

                else -> {
                    // Any other group reports false and skips the config request.
                    resultCallback?.invoke(false)
                    return@getWithdrawGuideTest
                }
            }
            // config may be null; parseSegment then receives null in place of the discount
            // setting.
            DataCenter.getInstance().fastAdConfig { config ->
                var adId2 = ""
                var adId = ""
                // Each branch below overwrites this default with the parsed discount; it stays 1.0
                // only when no branch matches.
                var discountEcpm = 1.0

                // Group 1004 passes the first check but has no branch here, so both ids stay empty
                // and the flow ends in the else branch with false.
                when (withdrawGuideTest) {
                    5, 6, 1005 -> {
                        adId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        adId2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        discountEcpm = SegmentParser.parseSegment(config?.rewardVideoEcpmDiscount, 0)
                    }

                    1001 -> {
                        adId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        adId2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        discountEcpm = SegmentParser.parseSegment(config?.rewardVideoEcpmDiscount, 0)
                    }

                    1002 -> {
                        adId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        adId2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        discountEcpm = SegmentParser.parseSegment(config?.rewardVideoEcpmDiscount, 0)
                    }

                    1003 -> {
                        adId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        adId2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        discountEcpm = SegmentParser.parseSegment(config?.rewardVideoEcpmDiscount, 0)
                    }
                }
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + discountEcpm

                // Both positions are needed; if either id is empty, nothing is loaded.
                if (adId.isNotEmpty() && adId2.isNotEmpty()) {
                    val loadParams = ACompareLoadCenter.LoadParams()
                    // LinkedHashMap keeps insertion order, so adId comes before adId2 in pages; if
                    // the two ids are equal, the second put replaces the first and only one
                    // position remains, priced at discountEcpm.
                    val positionsMap: LinkedHashMap<String, ACompareLoadCenter.LoadParams.PositionConfig> = linkedMapOf()

                    positionsMap[adId] = ACompareLoadCenter.LoadParams.PositionConfig().apply { price = 1.0 }
                    // The second position carries the parsed discount as its price, e.g. 0.8
                    // against 1.0 for the first.
                    positionsMap[adId2] = ACompareLoadCenter.LoadParams.PositionConfig().apply { price = discountEcpm }
                    loadParams.pages = positionsMap
                    loadParams.activity = activity
                    loadParams.callback = object : AdEventListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()

                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            // After the ad closes, this request's entries are removed from the
                            // shared ACompareLoadCenter instance.
                            ACompareLoadCenter.instance.removeEntries(loadParams)
                        }

                        // Clicks only go to the base listener and do not change the reported
                        // result.
                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdFailed(message: String?) {
                            super.onAdFailed(message)
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + message
                            // A failure message leads to false through resultCallback.
                            resultCallback?.invoke(false)
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            // The spinner and bar stop as soon as an ad is ready, before the
                            // result is reported.
                            cancelAnimations()
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            // Reports true only if no earlier load or error result was sent.
                            if (!adHandled) {
                                adHandled = true
                                resultCallback?.invoke(true)
                            }
                            // showLoaded runs on every onAdLoaded, even when adHandled was already
                            // set.
                            ACompareLoadCenter.instance.showLoaded(loadParams)
                        }

                        override fun onAdError(error: AdError?) {
                            super.onAdError(error)
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            )
                            StringDecryptor.decrypt(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + error?.message
                            // An error reports false only if nothing was reported before; a later
                            // onAdLoaded would not report again.
                            if (!adHandled) {
                                adHandled = true
                                resultCallback?.invoke(false)
                            }
                        }
                    }
                    // Starts loading every position in pages; results come back through the
                    // listener above.
                    ACompareLoadCenter.instance.loadAll(loadParams)
                } else {
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                    // Reached when either id is empty, including group 1004.
                    resultCallback?.invoke(false)
                }
            }

        }
    }

    /**
     * Uses the context directly if it is an Activity, otherwise lets ActivityUtils resolve one
     * from the context; a null result makes the load report false.
     */
    private fun getActivity(): Activity? {
        var activity = if (context is Activity) {
            context as Activity
        } else {
            null
        }
        return activity ?: ActivityUtils.getActivityByContext(context)
    }

    private fun startRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener(this@DramaAdLoadingView::onRotationUpdate)
                // One full turn every 2000 ms, repeated until cancelAnimations stops it.
                duration = 2000
                repeatCount = ValueAnimator.INFINITE
            }
        }
        rotateAnimator?.start()
    }

    private fun onRotationUpdate(animator: ValueAnimator) {
        val fraction = animator.animatedValue as Float
        // Maps the 0 to 1 value to degrees, e.g. 0.25 gives 90; the rotation is set only when it
        // changes.
        this.currentRotation = fraction * 360f
        if (lightView?.rotation != this.currentRotation) {
            lightView?.rotation = this.currentRotation
            StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + lightView?.rotation + StringDecryptor.decrypt(
                byteArrayOf(),
                byteArrayOf()
            ) + this.currentRotation
        }
    }

    private fun startProgressAnimation() {
        if (progressAnimator == null) {
            // Whole percent steps, e.g. 1000 ms into the 4000 ms run gives 25.
            progressAnimator = ValueAnimator.ofInt(0, 100).apply {
                interpolator = LinearInterpolator()
                addUpdateListener(this@DramaAdLoadingView::onProgressUpdate)
                duration = animDuration
            }
        }
        progressAnimator?.start()
    }

    private fun onProgressUpdate(animator: ValueAnimator) {
        val bar = progressBar
        if (bar != null) {
            val progress = animator.animatedValue as Int
            // Many frames land on the same whole value, so the bar is written only when the step
            // changes.
            if (progress != bar.progress) {
                bar.progress = progress
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + progressBar?.progress + StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + progress
            }
        }
    }

    /**
     * Called when an ad loads and when the view is detached; the null checks make it safe to call
     * before the animators exist.
     */
    private fun cancelAnimations() {
        progressAnimator?.cancel()
        rotateAnimator?.cancel()
    }

    private fun startAnimations() {
        StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        // Both animations start together, when the view is attached.
        startRotation()
        startProgressAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimations()
        // getActivity is evaluated when the delayed task runs, not when it is scheduled.
        BackgroundExecutor.executeDelayed({
            loadAndShowNewUserAd(getActivity())
        }, 2000)
    }

    /**
     * Detaching only stops the animations; it does not cancel the delayed load.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimations()
    }

}
