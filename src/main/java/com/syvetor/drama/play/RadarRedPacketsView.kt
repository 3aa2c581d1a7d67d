/*
 * Runs a floating radar red-packet widget that shows a circle count (currentCount/totalCount),
 * advances that count whenever the cirque view reports progress, and turns taps and scan results
 * into reward dialogs and animations. bindRedPacketData sets and clamps the counts and starts the
 * cirque view. On its first accepted call it also registers callbacks on RadarRedPacketsCenter and
 * schedules a scan. Taps go through showBalanceOrDouble into the center's pending packet or the
 * fanli flow. A big-video reward runs startRadarRedPacketAni, then the dialog, then
 * doubleItSuccessRedEnvelopeViewDone, which plays playRewardFlow and lowers the count. Every
 * animation draws into lazyAniContainer, and destroy cancels the animators, detaches the center
 * callbacks and clears listeners.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.EventBus
import unnamed.AdLoader2
import unnamed.ActivityInfo2
import unnamed.ArithUtils
import unnamed.BackgroundExecutor
import unnamed.DimenUtils
import unnamed.StatusHolder
import unnamed.StringDecryptor
import unnamed.UserInfo2
import unnamed.ViewLocator
import java.util.LinkedHashSet

/**
 * A FrameLayout that inflates its own layout and starts hidden; the public callback properties are
 * its only link to the host, so a callback left unset turns that step into a no-op.
 */
class RadarRedPacketsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // 闪光特效 ImageView
    var lightImage: ImageView? = null

    // 飞向中心的大红包 ImageView
    private var bigRedPocketImage: ImageView? = null

    // 红包打开的 Lottie 动画
    private var lottieView: LottieAnimationView? = null

    // ================== Lazy 控件 ==================

    private val lazyCirqueView by lazy {
        // Each lazy lookup resolves on first access, which happens only after init has inflated
        // the layout; the !! throws if an id is missing from that layout.
        findViewById<RadarRedPacketsCirqueView>(R.id.double_it_red_envelope_cirque_view)!!
    }

    private val lazyRadarEnvelopeView by lazy {
        findViewById<ImageView>(R.id.iv_radar_red_envelope_cirque_view)!!
    }

    private val lazyCircleText by lazy {
        findViewById<TextView>(R.id.tv_circle)!!
    }

    private val lazyBalanceNumText by lazy {
        findViewById<TextView>(R.id.tv_balance_num)!!
    }

    private val lazyBalanceAddText by lazy {
        findViewById<TextView>(R.id.tv_balance_add)!!
    }

    private val lazyBalanceNumLayout by lazy {
        findViewById<View>(R.id.ll_balance_num)!!
    }

    private val lazyBalanceAddTipLayout by lazy {
        findViewById<View>(R.id.ll_balance_add_tip)!!
    }

    private val lazyAniContainer by lazy {
        findViewById<ViewGroup>(R.id.fl_ani)!!
    }

    private val lazyBalanceNumIcon by lazy {
        findViewById<View>(R.id.iv_balance_num)!!
    }

    private val lazyRedPocketImage by lazy {
        findViewById<ImageView>(R.id.iv_red_pocket)!!
    }

    private val lazyFullTipIcon by lazy {
        findViewById<View>(R.id.iv_full_tip)!!
    }

    private val lazyFullTipText by lazy {
        findViewById<TextView>(R.id.tv_full_tip)!!
    }

    private val lazyCenterAniView by lazy {
        findViewById<View>(R.id.iv_radar_red_pocket_center_ani)!!
    }

    private val lazyBalanceNumUnitText by lazy {
        findViewById<TextView>(R.id.tv_balance_num_unit)!!
    }

    private val lazyBalanceUnitText by lazy {
        findViewById<TextView>(R.id.tv_balance_unit)!!
    }

    // ================== 状态变量 ==================

    var currentCount = 0

    /**
     * bindRedPacketData sets totalCount from requireCircles and clamps currentCount into
     * 0..totalCount; decreaseCount never takes currentCount below 0.
     */
    private var totalCount = 0

    /**
     * Set by destroy and checked by the center's candidate callback, so a packet found after
     * teardown opens no dialog.
     */
    private var destroyed = false

    /**
     * Guards the one-time registration of center callbacks and the delayed scan; a later bind only
     * refreshes the counts and restarts the cirque view.
     */
    private var hasStarted = false

    /**
     * Stored even when the data is then rejected; startWatchBigVideo needs its activityId and does
     * nothing while it is null, and showBalanceNum skips its update when it is null.
     */
    private var redPacketData: ActivityInfo2? = null

    // 正在动画中的视图集合
    private val pendingViews = LinkedHashSet<View>()

    // ================== 回调 ==================

    var onCloseListener: (() -> Unit)? = null

    /**
     * Invoked just before the fanli success dialog is shown.
     */
    var onShowCallback: Function0<Unit>? = null

    var rewardCallback: ((String) -> Unit)? = null

    /**
     * Receives currentCount and a reply function; a null reply resumes the radar, and a non-null
     * reply becomes the award shown in the fanli success dialog.
     */
    var fetchCallback: ((Int, (String?) -> Unit) -> Unit)? = null

    /**
     * Receives the prize text at the moment the balance count-up animation starts.
     */
    var prizeCallback: ((String) -> Unit)? = null

    /**
     * Copied into the center's onNewCacheFound once, at the first accepted bind, so an assignment
     * made after that bind is not forwarded.
     */
    var cacheCallback: ((ValidCache) -> Unit)? = null

    var numberCallback: ((String) -> Unit)? = null

    var doubleItCallback: ((String, String, Boolean) -> Unit)? = null

    var envelopeCallback: ((String, Boolean) -> Unit)? = null

    var fanliSuccessCallback: ((String, Boolean) -> Unit)? = null

    var fanliFailCallback: ((String, Boolean) -> Unit)? = null

    /**
     * Receives a reply function; the widget continues to the fanli display only when the replied
     * loader is non-null and its ad info has a source.
     */
    var fanliClickCallback: (((AdLoader2?) -> Unit) -> Unit)? = null

    var twoPartCallback: ((String, String, Boolean) -> Unit)? = null

    var twoPartCallback2: ((String, String, Boolean) -> Unit)? = null

    var onFinishCallback: Function0<Unit>? = null

    var onDismissCallback: Function0<Unit>? = null

    var textCallback: ((String) -> Unit)? = null

    /**
     * Asked for the current balance by showBalanceNum; a null reply leaves the balance text
     * unchanged.
     */
    var setupCallback: ((Function1<String?, Unit>) -> Unit)? = null

    // ================== 特效控制 ==================

    // 雷达红包飞入动画集合
    private var radarAnimatorSet: AnimatorSet? = null

    // 闪光旋转特效动画集合
    private var rotateAnimatorSet: AnimatorSet? = null

    // 提示特效动画集合
    private var tipAnimatorSet: AnimatorSet? = null

    // 余额显示/消失动画集合
    private var tipFadeSet: AnimatorSet? = null

    // 尺寸
    private val envelopeSizePx = DimenUtils.getDimenPx(R.dimen.gz_dp_638)

    // 偏移量
    private val tipOffsetPx = DimenUtils.getDimenFloat(R.dimen.gz_dp_64)

    /**
     * Both handlers post to the main looper; destroy removes every callback and message from them.
     */
    private val noFullTipHandler: Handler by lazy { createNoFullTipHandler() }

    private val balanceNumHandler: Handler by lazy { createBalanceNumHandler() }

    val doubleItDialog: DoubleItRedEnvelopeView2Dialog by lazy { getDoubleItDialogOf() }

    /**
     * One dialog instance serves every big-video reward; each use overwrites addBalance, both
     * runnables and the position before show.
     */
    val bigViewDialog: RadarRedPacketsBigViewDialog by lazy {
        RadarRedPacketsBigViewDialog(
            context
        )
    }

    /**
     * Shared like bigViewDialog; startWatchVideo resets its award and runnables before each show.
     */
    val fanliSuccessDialog: FanliSuccessRedEnvelopeViewDialog by lazy {
        getFanliSuccessDialogOf()
    }

    // ================== init ==================

    init {

        // Attaching the layout to this view is what lets the lazy findViewById lookups resolve.
        View.inflate(getContext(), R.layout.gz_drama_view_doubleit_red_envelope2, this)

        // The widget stays invisible until bindRedPacketData accepts data with status 0 and an
        // achieve condition, or until test is called.
        visibility = View.INVISIBLE

        // The full-tip icon and the radar envelope share one handler, so tapping either one has
        // the same effect.
        lazyFullTipIcon.setOnClickListener { onFullTipClick(it) }
        lazyRadarEnvelopeView.setOnClickListener { onRadarEnvelopeClick(it) }

        // These labels are set once from StringDecryptor at construction, not from string
        // resources.
        lazyBalanceNumUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        lazyBalanceUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        lazyFullTipText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    // ================== 恢复雷达 ==================

    fun resumeRadar() {

        // 恢复动画
        lazyCirqueView.resume()

        // 通知播放器恢复
        EventBus.getDefault().post(StatusHolder(1))
    }

    /**
     * Pairs with resumeRadar: it pauses the cirque view and posts StatusHolder(0) where resume
     * posts StatusHolder(1), and any EventBus subscriber receives it.
     */
    fun pauseRadar() {
        this.lazyCirqueView.pause()
        EventBus.getDefault().post(StatusHolder(0))
    }

    private fun createBalanceNumHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    private fun createNoFullTipHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    /**
     * The annotation and the trackViewOnClick call report the click to the analytics SDK after the
     * click has been handled.
     */
    @SensorsDataInstrumented
    private fun onRadarEnvelopeClick(view: View?) {
        showBalanceOrDouble()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onFullTipClick(view: View?) {
        showBalanceOrDouble()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Order of priority: a packet that the center lets this call consume wins and triggers
     * checkRedPackets(true). Otherwise the fanli flow runs only when at least one circle is
     * counted, so a tap at 0 does nothing. Both branches reset alpha to 1, which undoes dimView.
     */
    private fun showBalanceOrDouble() {
        val instance: RadarRedPacketsCenter = RadarRedPacketsCenter.getInstance()
        if (instance.consumeRedPacket()) {
            alpha = 1.0f
            instance.checkRedPackets(true)
            return
        }
        if (this.currentCount > 0) {
            alpha = 1.0f
            // The ad price and 1000.0 go to ArithUtils.divide2, and that result's string is handed
            // to dealShowFanli, whose continuation starts startWatchVideo.
            fanliClickCallback?.invoke { fanLiCallback ->
                if (fanLiCallback != null && fanLiCallback.getAdInfo().getSource() != null) {
                    DataCenter.getInstance().dealShowFanli(
                        ArithUtils.divide2(
                            fanLiCallback.getAdInfo().getPrice(), 1000.0
                        ).toString()
                    ) { startWatchVideo() }
                } else {
                    // No loader or no ad source: the radar is resumed and no video is started.
                    resumeRadar()
                }
            }
        }
    }

    /**
     * Passes currentCount to fetchCallback. With an award, closing the dialog resumes the radar,
     * while Go only forwards the award to rewardCallback. pauseRadar runs before show, so the
     * cirque and the EventBus listeners are paused while the dialog is up.
     */
    private fun startWatchVideo() {
        fetchCallback?.invoke(currentCount) { award ->
            if (award == null) {
                resumeRadar()
            } else {
                fanliSuccessDialog.awardNumber = award
                fanliSuccessDialog.closeRunnable = { resumeRadar() }
                fanliSuccessDialog.goRunnable = { rewardCallback?.invoke(award) }
                onShowCallback?.invoke()
                pauseRadar()
                fanliSuccessDialog.show()
            }
        }
    }

    /**
     * Does nothing while redPacketData is null, and in that case callback is never called. A null
     * award text becomes an empty string. fromFront selects the shake intro, and both dialog
     * buttons end in doubleItSuccessRedEnvelopeViewDone with the dialog's position, so the reward
     * packets fly out from where the big packet landed.
     */
    private fun startWatchBigVideo(cache: ValidCache, fromFront: Boolean, callback: () -> Unit) {
        val data = this.redPacketData
        if (data != null) {
            val center: RadarRedPacketsCenter = RadarRedPacketsCenter.getInstance()
            val topActivity: Activity = ActivityUtils.getTopActivity()
            center.startWatchBigVideo(topActivity, cache, data.activityId, currentCount) { awardText: String? ->
                val award = awardText ?: ""
                startRadarRedPacketAni(fromFront, { position, onClose, onGo ->
                    bigViewDialog.addBalance = award
                    bigViewDialog.goRunnable = {
                        onGo()
                        doubleItSuccessRedEnvelopeViewDone(position, award)
                    }
                    bigViewDialog.closeRunnable = {
                        onClose()
                        doubleItSuccessRedEnvelopeViewDone(position, award)
                    }
                    bigViewDialog.xy(position)
                    bigViewDialog.show()
                }, callback)
            }
        }
    }

    /**
     * Flies a big packet from lazyRedPocketImage to the center view, reveals the Lottie animation
     * and the rotating light, then calls showDialog with the end position and two handlers that
     * both end in onFinish. ViewLocator results are read as x, y, width and height. When either
     * location is null, only the background change and the animator cancels take effect.
     */
    private fun startRadarRedPacketAni(
        withShake: Boolean,
        showDialog: (IntArray, () -> Unit, () -> Unit) -> Unit,
        onFinish: () -> Unit
    ) {
        lazyAniContainer.setBackgroundColor(
            Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        )
        // Stops the previous round first. Its update listeners write through the bigRedPocketImage
        // and lightImage fields, which are repointed to the new views below.
        this.radarAnimatorSet?.cancel()
        this.rotateAnimatorSet?.cancel()
        lazyRedPocketImage.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        val startPosition = ViewLocator.locate(lazyRedPocketImage)
        val endPosition = ViewLocator.locate(lazyCenterAniView)
        if (startPosition != null && endPosition != null) {
            val startX = startPosition[0].toFloat()
            // Centers the start-sized packet over the end view. With a start width of 100, an end
            // width of 60 and an end x of 200, endX is 200 - 20 = 180, so the packet's center
            // lands at 230, the end view's center.
            val endX = endPosition[0] - (startPosition[2] - endPosition[2]) / 2.0f
            val startY = startPosition[1].toFloat()
            val endY = endPosition[1] - (startPosition[3] - endPosition[3]) / 2.0f
            // Removes the previous round's packet, Lottie view and light; failures during removal
            // are ignored so that the new round still builds.
            bigRedPocketImage?.let {
                try {
                    lazyAniContainer.removeView(it)
                } catch (e: Exception) {
                }
            }
            lottieView?.let {
                try {
                    lazyAniContainer.removeView(it)
                } catch (e: Exception) {
                }
            }
            lightImage?.let {
                try {
                    lazyAniContainer.removeView(it)
                } catch (e: Exception) {
                }
            }
            this.rotateAnimatorSet?.cancel()

            // The new packet takes the start view's size and is positioned only through
            // translation from the container's top-left.
            val redPocket = ImageView(context)
            redPocket.scaleType = ImageView.ScaleType.FIT_XY
            redPocket.setImageResource(R.drawable.hh_drama_detail_big_red_pocket)
            lazyAniContainer.addView(redPocket, FrameLayout.LayoutParams(startPosition[2], startPosition[3]))
            redPocket.translationX = startX
            redPocket.translationY = startY

            val animators = ArrayList<Animator>()
            val delay: Long
            // Shake intro: the packet starts at scale 0, pops through 0→1→1.2→1 in 700 ms while
            // wobbling ±15°, then repeats both from 850 ms to 1550 ms. The flight therefore waits
            // 1700 ms. Without the shake the packet keeps its default scale of 1 and flies at
            // once.
            if (withShake) {
                redPocket.scaleX = 0.0f
                redPocket.scaleY = 0.0f
                val scaleIn = ValueAnimator.ofFloat(0.0f, 1.0f, 1.2f, 1.0f)
                scaleIn.interpolator = LinearInterpolator()
                scaleIn.duration = 700L
                scaleIn.addUpdateListener { animateRedPocketScaleXY(it) }
                animators.add(scaleIn)
                val scaleAgain = ValueAnimator.ofFloat(0.0f, 1.0f, 1.2f, 1.0f)
                scaleAgain.interpolator = LinearInterpolator()
                scaleAgain.duration = 700L
                scaleAgain.startDelay = 850L
                scaleAgain.addUpdateListener { animateRedPocketScaleXY(it) }
                animators.add(scaleAgain)
                val shake = ValueAnimator.ofFloat(0.0f, -15.0f, 15.0f, -15.0f, 15.0f, 0.0f)
                shake.interpolator = LinearInterpolator()
                shake.duration = 700L
                shake.addUpdateListener { animateRedPocketSpin(it) }
                animators.add(shake)
                val shakeAgain = ValueAnimator.ofFloat(0.0f, -15.0f, 15.0f, -15.0f, 15.0f, 0.0f)
                shakeAgain.interpolator = LinearInterpolator()
                shakeAgain.duration = 700L
                shakeAgain.startDelay = 850L
                shakeAgain.addUpdateListener { animateRedPocketSpin(it) }
                animators.add(shakeAgain)
                delay = 1700L
            } else {
                delay = 0L
            }

            // X and Y each move over 500 ms with acceleration. Only moveY carries the end
            // listener, so the reveal starts when the flight finishes.
            val moveX = ValueAnimator.ofFloat(startX, endX)
            moveX.interpolator = AccelerateInterpolator()
            moveX.duration = 500L
            moveX.startDelay = delay
            moveX.addUpdateListener { animateRedPocketTranslateX(it) }
            animators.add(moveX)

            val moveY = ValueAnimator.ofFloat(startY, endY)
            moveY.interpolator = AccelerateInterpolator()
            moveY.duration = 500L
            moveY.startDelay = delay
            moveY.addUpdateListener { animateRedPocketTranslateY(it) }
            moveY.addListener(object : AnimatorListenerAdapter() {
                // Reveal step: hide the packet, show and play the Lottie view, then after 800 ms
                // scale the light in over 300 ms while it spins. With the shake, the dialog
                // appears at about 2200 + 1100 = 3300 ms; without it, at about 1600 ms.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    lazyAniContainer.setBackgroundColor(
                        Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    )
                    bigRedPocketImage?.visibility = View.INVISIBLE
                    lottieView?.visibility = View.VISIBLE
                    lottieView?.setImageAssetsFolder(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    lottieView?.setAnimation(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    lottieView?.playAnimation()
                    rotateAnimatorSet?.cancel()
                    val lightSet = AnimatorSet()
                    val lightScale = ValueAnimator.ofFloat(0.0f, 1.0f)
                    lightScale.interpolator = LinearInterpolator()
                    lightScale.duration = 300L
                    lightScale.addUpdateListener { animateLightScale(it) }
                    lightScale.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The first handler, used by the dialog's close path, also moves the
                            // packet back to its start position before onFinish; the second, used
                            // by Go, only calls onFinish.
                            showDialog(endPosition, {
                                bigRedPocketImage?.translationX = startX
                                bigRedPocketImage?.translationY = startY
                                onFinish()
                            }, {
                                onFinish()
                            })
                        }
                    })
                    val lightRotate = ValueAnimator.ofFloat(0.0f, 360.0f)
                    lightRotate.interpolator = LinearInterpolator()
                    // A repeatCount of -1 repeats without end at 10 s per turn, until
                    // rotateAnimatorSet is cancelled by the next round or by destroy.
                    lightRotate.repeatCount = -1
                    lightRotate.duration = 10000L
                    lightRotate.addUpdateListener { animateLightRotation(it) }
                    lightSet.playTogether(lightScale, lightRotate)
                    lightSet.startDelay = 800L
                    lightSet.start()
                    rotateAnimatorSet = lightSet
                }
            })
            animators.add(moveY)

            // Every animator is played together; the start delays above are what order the shake,
            // the flight and the reveal.
            val set = AnimatorSet()
            set.playTogether(animators)
            set.start()
            this.radarAnimatorSet = set
            bigRedPocketImage = redPocket

            // The light is centered in the container at scale 0 and stays invisible until
            // lightScale runs.
            val light = ImageView(context)
            light.scaleX = 0.0f
            light.scaleY = 0.0f
            light.scaleType = ImageView.ScaleType.FIT_XY
            light.setImageResource(R.drawable.gz_drama_radar_red_packets_big_dialog_light)
            val params = FrameLayout.LayoutParams(envelopeSizePx, envelopeSizePx)
            params.gravity = Gravity.CENTER
            lazyAniContainer.addView(light, params)
            lightImage = light

            val lottie = LottieAnimationView(context)
            // The Lottie view fills the container (-1 is MATCH_PARENT) and stays invisible until
            // the flight ends.
            lazyAniContainer.addView(lottie, FrameLayout.LayoutParams(-1, -1))
            lottie.visibility = View.INVISIBLE
            lottieView = lottie
        }
    }

    /**
     * destroyed is set first so that late center callbacks are dropped. Views in pendingViews get
     * their property animations cancelled, the center stops scanning and loses its three
     * callbacks, and both handlers are emptied.
     */
    fun destroy() {
        destroyed = true
        cancelRunnable(pendingViews)
        pendingViews.clear()
        this.tipFadeSet?.cancel()
        this.tipAnimatorSet?.cancel()
        lazyAniContainer.removeAllViews()
        lazyAniContainer.setBackgroundColor(
            Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        )
        lazyCirqueView.destory()
        val instance: RadarRedPacketsCenter = RadarRedPacketsCenter.getInstance()
        instance.stopScanRedPacked()
        instance.cacheSetCallback = null
        instance.onNewCacheFound = null
        instance.onRedPacketCandidate = null
        noFullTipHandler.removeCallbacksAndMessages(null)
        balanceNumHandler.removeCallbacksAndMessages(null)
        fetchCallback = null
        onCloseListener = null
        fanliClickCallback = null
        setupCallback = null
        prizeCallback = null
        rewardCallback = null
        numberCallback = null
        onShowCallback = null
        onFinishCallback = null
        onDismissCallback = null
        this.radarAnimatorSet?.cancel()
        this.rotateAnimatorSet?.cancel()
    }

    /**
     * Unlike pauseRadar, this pauses only the cirque view and posts nothing on EventBus; resume2
     * mirrors resumeRadar in the same way.
     */
    fun pause2() {
        this.lazyCirqueView.pause()
    }

    fun resume2() {
        this.lazyCirqueView.resume()
    }

    // MARK pulic_open func

    fun test() {
        // Shows the widget and runs the full shake and fly-in with the bigViewDialog, without any
        // video or count change; on finish the small packet image switches to the big drawable.
        visibility = View.VISIBLE
        startRadarRedPacketAni(true, { position, onClose, onGo ->
            bigViewDialog.addBalance = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            bigViewDialog.goRunnable = { onGo() }
            bigViewDialog.closeRunnable = { onClose() }
            bigViewDialog.xy(position)
            bigViewDialog.show()
        }, {
            lazyRedPocketImage.setImageResource(R.drawable.hh_drama_detail_big_red_pocket)
        })
    }

    /**
     * Rejected data (null, a status other than 0, or no achieveCondition) is still stored but
     * changes nothing else. Example: requireCircles 5 and currCircle 7 clamp to 5/5, which shows
     * the full tip and hides the counter. A currCircle of -1 clamps to 0/5, which hides the full
     * tip and dims the view after 15 s.
     */
    fun bindRedPacketData(data: ActivityInfo2?) {
        this.redPacketData = data
        if (data == null || data.status != 0) return
        val config = data.achieveCondition ?: return
        this.visibility = View.VISIBLE
        val total = config.requireCircles
        this.totalCount = total
        this.currentCount = config.currCircle
        if (this.currentCount < 0) {
            this.currentCount = 0
        }
        if (this.currentCount > total) {
            this.currentCount = total
        }
        lazyCircleText.text = "" + currentCount + "/" + totalCount
        lazyCircleText.visibility = View.VISIBLE
        if (currentCount >= totalCount) {
            lazyFullTipIcon.alpha = 1.0f
            lazyFullTipText.alpha = 1.0f
            lazyFullTipIcon.visibility = View.VISIBLE
            lazyFullTipText.visibility = View.VISIBLE
            lazyCircleText.visibility = View.INVISIBLE
        } else {
            this.lazyFullTipIcon.alpha = 0.0f
            this.lazyFullTipText.alpha = 0.0f
            this.lazyFullTipIcon.visibility = View.INVISIBLE
            this.lazyFullTipText.visibility = View.INVISIBLE
            this.alpha = 1.0f
            BackgroundExecutor.postDelayed({ dimView() }, 15000L)
        }
        // Passes circleTime and totalCount - currentCount - 1, so 2/5 passes 2. Each callback
        // raises the count until it reaches total. Reaching total hides the counter, fades the
        // full tip in over 300 ms and schedules the 15 s dim again.
        this.lazyCirqueView.start(config.circleTime, totalCount - this.currentCount - 1) {
            if (this.currentCount < totalCount) {
                this.currentCount = this.currentCount + 1
                showBalanceNum(config)
                lazyCircleText.visibility = View.VISIBLE
                if (currentCount == totalCount) {
                    alpha = 1.0f
                    BackgroundExecutor.postDelayed({ dimView() }, 15000L)
                    lazyCircleText.visibility = View.INVISIBLE
                    lazyFullTipIcon.alpha = 0.0f
                    lazyFullTipText.alpha = 0.0f
                    lazyFullTipIcon.visibility = View.VISIBLE
                    lazyFullTipText.visibility = View.VISIBLE
                    // Adding the icon lets destroy cancel its fade; the text's fade is not
                    // tracked.
                    pendingViews.add(this@RadarRedPacketsView.lazyFullTipIcon)
                    this@RadarRedPacketsView.lazyFullTipIcon.animate().setDuration(300L)
                        .alpha(1.0f).start()
                    this@RadarRedPacketsView.lazyFullTipText.animate().setDuration(300L)
                        .alpha(1.0f).start()
                }
            }
        }
        if (!hasStarted) {
            val instance: RadarRedPacketsCenter = RadarRedPacketsCenter.getInstance()
            // An empty cache set shows the small red pocket drawable, and any cached entry shows
            // the big one.
            instance.cacheSetCallback = { cacheSet ->
                if (cacheSet.isEmpty()) {
                    lazyRedPocketImage.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                } else {
                    lazyRedPocketImage.setImageResource(R.drawable.hh_drama_detail_big_red_pocket)
                }
            }
            instance.onNewCacheFound = cacheCallback
            // A candidate pauses the cirque view and posts StatusHolder(0) right away. The cache
            // price, divided by a decrypted divisor, goes to dealShowFanli, whose continuation
            // starts the big video.
            instance.onRedPacketCandidate = onRedPacketCandidate@{ fromFront, cache, callback ->
                if (destroyed) return@onRedPacketCandidate
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                lazyCirqueView.pause()
                EventBus.getDefault().post(StatusHolder(0))
                DataCenter.getInstance().dealShowFanli(
                    ArithUtils.divideStrings(
                        cache.price.toString(),
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    ).toString()
                ) {
                    startWatchBigVideo(cache, fromFront, callback)
                }
            }
            // The first scan starts 1 s after the first accepted bind, through the companion
            // helper.
            BackgroundExecutor.postDelayed({ rescanAfterDelay() }, 1000L)
            hasStarted = true
        }
    }

    /**
     * Asks setupCallback for the balance and, when redPacketData is set, refreshes the counter
     * text.
     */
    private fun showBalanceNum(config: ActivityInfo2.AchieveCondition) {
        if (redPacketData != null) {
            setupCallback?.invoke { balance ->
                if (balance != null) {
                    lazyBalanceNumText.text = balance
                }
            }
            lazyCircleText.text = "" + currentCount + "/" + totalCount
        }
    }

    /**
     * At a full count this calls onCloseListener and leaves the count and the radar as they are.
     * Otherwise it lowers a positive count by one (3/5 becomes 2/5) and resumes the cirque view.
     */
    private fun decreaseCount() {
        if (this.currentCount == this.totalCount) {
            onCloseListener?.invoke()
        } else {
            if (this.currentCount > 0) {
                this.currentCount--
                lazyCircleText.text = "" + currentCount + "/" + totalCount
            }
            lazyCirqueView.resume()
        }
    }

    /**
     * The new balance is the fetched balance plus addBalance, formatted, and the reward flow
     * starts from the dialog's position with an overshoot tension of 1. decreaseCount and
     * checkRedPackets run after getBalanceInfo returns, which may be before its callback fires.
     */
    private fun doubleItSuccessRedEnvelopeViewDone(redPocketPosition: IntArray?, addBalance: String) {
        resumeRadar()
        DataCenter.getInstance().getBalanceInfo { info: UserInfo2.BalanceInfo ->
            val balance = ArithUtils.formatString(ArithUtils.addBig(info.balance.toString(), addBalance).toString())
            playRewardFlow(balance, addBalance, redPocketPosition, 1.0f)
        }
        decreaseCount()
        RadarRedPacketsCenter.getInstance().checkRedPackets()
    }

    private fun getDoubleItDialogOf(): DoubleItRedEnvelopeView2Dialog {
        return DoubleItRedEnvelopeView2Dialog(context)
    }

    private fun getFanliSuccessDialogOf(): FanliSuccessRedEnvelopeViewDialog {
        return FanliSuccessRedEnvelopeViewDialog(context)
    }

    /**
     * Dims to 0.6; a tap and a full count both restore alpha to 1.
     */
    private fun dimView() {
        setAlpha(0.6f)
    }

    /**
     * These update helpers cast animatedValue to Float; each one is attached only to ofFloat
     * animators, so the cast holds.
     */
    private fun animateRedPocketTranslateY(valueAnimator: ValueAnimator) {
        bigRedPocketImage?.translationY = valueAnimator.animatedValue as Float
    }

    private fun animateRedPocketTranslateX(valueAnimator: ValueAnimator) {
        bigRedPocketImage?.translationX = valueAnimator.animatedValue as Float
    }

    private fun animateRedPocketScaleXY(valueAnimator: ValueAnimator) {
        bigRedPocketImage?.scaleX = valueAnimator.animatedValue as Float
        bigRedPocketImage?.scaleY = valueAnimator.animatedValue as Float
    }

    private fun animateRedPocketSpin(valueAnimator: ValueAnimator) {
        bigRedPocketImage?.rotation = valueAnimator.animatedValue as Float
    }

    private fun animateLightScale(valueAnimator: ValueAnimator) {
        lightImage?.scaleX = valueAnimator.animatedValue as Float
        lightImage?.scaleY = valueAnimator.animatedValue as Float
    }

    private fun animateLightRotation(valueAnimator: ValueAnimator) {
        lightImage?.rotation = valueAnimator.animatedValue as Float
    }

    private fun animateBalanceAlpha(valueAnimator: ValueAnimator) {
        lazyBalanceNumLayout.alpha = valueAnimator.animatedValue as Float
    }

    private fun animateBalanceIconScale(valueAnimator: ValueAnimator) {
        lazyBalanceNumIcon.scaleX = valueAnimator.animatedValue as Float
        lazyBalanceNumIcon.scaleY = valueAnimator.animatedValue as Float
    }

    /**
     * Drives the alpha of the add-tip layout, which the tip fade-in and fade-out animators use.
     */
    private fun animateBalanceNumAlpha(valueAnimator: ValueAnimator) {
        lazyBalanceAddTipLayout.alpha = valueAnimator.animatedValue as Float
    }

    private fun animateTipTranslateY(valueAnimator: ValueAnimator) {
        lazyBalanceAddTipLayout.translationY = valueAnimator.animatedValue as Float
    }

    // 余额从旧值滚动到新值，位数不足时补 0，超出时截断
    private fun updateBalanceText(balance: String, addBalance: String, valueAnimator: ValueAnimator) {
        // Computes balance - addBalance × (1 - t), so t = 0 shows the old balance and t = 1 the
        // new one. With balance 12.50, addBalance 2.50 and t = 0.5, the value is 12.50 - 1.25,
        // numerically 11.25.
        var text: String = ArithUtils.subtractBig(
            balance,
            ArithUtils.multiplyBig(addBalance, (1 - valueAnimator.animatedValue as Float).toString()).toString()
        ).toString()
        // Makes the text match the final string's length: a shorter result gets trailing zeros
        // ("11.2" becomes "11.20"), and a longer one is cut to balance.length.
        val missing = balance.length - text.length
        if (missing > 0) {
            for (i in 0 until missing) {
                text += "0"
            }
        } else {
            text = text.substring(0, balance.length)
        }
        lazyBalanceNumText.text = text
    }

    /**
     * Shoots a small packet from the start rectangle toward the end rectangle's center, using the
     * same centering formula as the fly-in. Y moves linearly, X uses an overshoot of the given
     * tension, and the packet shrinks to 0 over 500 ms after the delay. The view stays in
     * lazyAniContainer until the container is cleared, for example by playRewardFlow's
     * removeAllViews or by destroy.
     */
    private fun spawnFloatingRedPocket(
        shootStartPosition: IntArray,
        shootEndPosition: IntArray,
        shootRedPocketOvershoot: Float,
        shootRedPocketDelay: Long
    ) {
        val addRedEnvelope = ImageView(context)
        addRedEnvelope.scaleType = ImageView.ScaleType.FIT_XY
        addRedEnvelope.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        lazyAniContainer.addView(
            addRedEnvelope,
            FrameLayout.LayoutParams(shootStartPosition[2], shootStartPosition[3])
        )
        val startY = shootStartPosition[1].toFloat()
        val endY =
            shootEndPosition[1] - (shootStartPosition[3] - shootEndPosition[3]) / 2f
        val startX = shootStartPosition[0].toFloat()
        val endX =
            shootEndPosition[0] - (shootStartPosition[2] - shootEndPosition[2]) / 2f

        val animatorSet = AnimatorSet()
        addRedEnvelope.translationY = startY
        addRedEnvelope.translationX = startX

        val moveY = ValueAnimator.ofFloat(startY, endY)
        moveY.interpolator = LinearInterpolator()
        moveY.duration = 500
        moveY.addUpdateListener {
            addRedEnvelope.translationY = it.animatedValue as Float
        }

        val moveX = ValueAnimator.ofFloat(startX, endX)
        moveX.interpolator = OvershootInterpolator(shootRedPocketOvershoot)
        moveX.duration = 500
        moveX.addUpdateListener {
            addRedEnvelope.translationX = it.animatedValue as Float
        }

        val scaleVanish = ValueAnimator.ofFloat(1f, 0f)
        scaleVanish.interpolator = LinearInterpolator()
        scaleVanish.duration = 500
        scaleVanish.addUpdateListener {
            addRedEnvelope.scaleX = it.animatedValue as Float
            addRedEnvelope.scaleY = it.animatedValue as Float
        }

        animatorSet.playTogether(moveY, moveX, scaleVanish)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
        animatorSet.startDelay = shootRedPocketDelay
        animatorSet.start()
    }

    /**
     * Cancels only each view's ViewPropertyAnimator; ValueAnimator sets driving the same views are
     * not touched.
     */
    private fun cancelRunnable(set: MutableSet<View>) {
        set.forEach {
            it.animate()?.cancel()
        }
    }

    companion object {

        /**
         * Kept private in the companion object; the class reaches it through the delayed post in
         * bindRedPacketData.
         */
        private fun rescanAfterDelay() {
            val instance = RadarRedPacketsCenter.getInstance()
            instance.startScanRedPacked()
        }
    }

    /**
     * Timeline: the balance panel fades in over 150 ms and out between 1150 and 1300 ms. The "+"
     * tip starts at 400 ms with a 100 ms fade-in, a 1000 ms slide and a 100 ms fade-out. At 500 ms
     * the icon pulses and the balance rolls for 200 ms. imageSizeFactor is used as the overshoot
     * tension of the flying packets.
     */
    fun playRewardFlow(
        prizeText: String,
        rewardText: String,
        targetPosition: IntArray?,
        imageSizeFactor: Float,
    ) {
        // The final prize text is set first; when the count-up runs, updateBalanceText overwrites
        // it frame by frame.
        lazyBalanceNumText.text = prizeText
        lazyBalanceAddText.text = "+" + rewardText
        // 金额累加动效
        pendingViews.add(lazyBalanceNumLayout)
        // Cancelling the earlier fade keeps a previous run's hide animation from fading out this
        // run's panel.
        tipFadeSet?.cancel()

        lazyBalanceNumLayout.alpha = 0f
        lazyBalanceNumLayout.visibility = View.VISIBLE

        val tipAnims = AnimatorSet().apply {
            val showAnim: ValueAnimator =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 150L
                    addUpdateListener { animateBalanceAlpha(it) }
                }
            val hideAnim: ValueAnimator =
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    startDelay = 1150L
                    duration = 150L
                    addUpdateListener { animateBalanceAlpha(it) }
                }
            playTogether(showAnim, hideAnim)
        }
        tipFadeSet = tipAnims
        tipAnims.start()
        // 增加金额提示动效
        tipAnimatorSet?.cancel()
        lazyBalanceAddTipLayout.alpha = 0f
        lazyBalanceAddTipLayout.visibility = View.VISIBLE
        lazyBalanceAddTipLayout.translationY = tipOffsetPx

        val tipSet = AnimatorSet().apply {
            val fadeInAnim =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100L
                    addUpdateListener { animateBalanceNumAlpha(it) }
                }
            val moveAnim =
                ValueAnimator.ofFloat(tipOffsetPx, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 1000L
                    addUpdateListener { animateTipTranslateY(it) }
                }
            val fadeOutAnim =
                ValueAnimator.ofFloat(1f, 0f).apply {
                    interpolator = LinearInterpolator()
                    duration = 100L
                    addUpdateListener { animateBalanceNumAlpha(it) }
                }
            playSequentially(fadeInAnim, moveAnim, fadeOutAnim)
            startDelay = 400L
        }
        tipAnimatorSet = tipSet
        tipSet.start()
        val redPocketPosition = ViewLocator.locate(
            lazyBalanceNumIcon
        )
        lazyAniContainer.setBackgroundColor(
            Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        )
        // Clears the fly-in packet, light and Lottie view from startRadarRedPacketAni, along with
        // leftover shot packets, before spawning new ones.
        lazyAniContainer.removeAllViews()
        // Without a target or an icon location, only the text updates and the two fades run: no
        // packets, no pulse, no count-up and no prizeCallback.
        if (targetPosition != null && redPocketPosition != null) {
            // Three packets leave 0, 100 and 200 ms apart, so they land in a stream at the balance
            // icon.
            spawnFloatingRedPocket(
                shootStartPosition = targetPosition,
                shootEndPosition = redPocketPosition,
                shootRedPocketOvershoot = imageSizeFactor,
                shootRedPocketDelay = 0L
            )
            spawnFloatingRedPocket(
                shootStartPosition = targetPosition,
                shootEndPosition = redPocketPosition,
                shootRedPocketOvershoot = imageSizeFactor,
                shootRedPocketDelay = 100L
            )
            spawnFloatingRedPocket(
                shootStartPosition = targetPosition,
                shootEndPosition = redPocketPosition,
                shootRedPocketOvershoot = imageSizeFactor,
                shootRedPocketDelay = 200L,
            )
            // 余额图标缩放 + 金额滚动
            val scaleAnims = AnimatorSet().apply {
                val scaleAnim =
                    ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        // A repeatCount of 1 plays the 100 ms 1→1.2→1 pulse twice, for 200 ms in
                        // all, matching the count-up's duration.
                        repeatCount = 1
                        duration = 100L
                        addUpdateListener { animateBalanceIconScale(it) }
                    }
                val countAnim =
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 200L
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                prizeCallback?.invoke(prizeText)
                            }
                        })
                        addUpdateListener { updateBalanceText(prizeText, rewardText, it) }
                    }
                playTogether(scaleAnim, countAnim)
                startDelay = 500L
            }
            scaleAnims.start()
        }
    }

}
