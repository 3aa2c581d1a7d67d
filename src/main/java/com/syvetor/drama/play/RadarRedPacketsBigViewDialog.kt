/*
 * A non-cancelable popup that shows a coin amount, grows its root panel in from a point supplied
 * by the caller, and keeps pulsing its go button. Callers set addBalance and the xy point before
 * the dialog starts, because onStart reads both. Tapping close shrinks the panel, dismisses the
 * dialog and then calls closeRunnable. Tapping go dismisses at once and calls goRunnable. Both
 * callbacks receive the red packet view's screen location, and onStop cancels the running
 * animators.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import kotlin.math.abs
import unnamed.StringDecryptor
import unnamed.ViewLocator

/**
 * 雷达红包大view页面
 */
class RadarRedPacketsBigViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog) {

    /**
     * 金币
     */
    var addBalance: String? = null

    /**
     * 动画坐标
     */
    private var xy: IntArray? = null

    /**
     * 红包位置
     */
    private var ivRedPocketPosition: IntArray? = null

    /**
     * Called after the shrink animation and the dismiss. The argument is null if the red packet
     * view was not found.
     */
    var closeRunnable: ((IntArray?) -> Unit)? = null
    var goRunnable: ((IntArray?) -> Unit)? = null

    private val clRoot by lazy { findViewById<View>(R.id.cl_root) }
    /**
     * Kept so that a new start can cancel the previous set before replacing it, and so that onStop
     * can cancel it.
     */
    private var clRootAni: AnimatorSet? = null

    private val ivGo by lazy { findViewById<View>(R.id.iv_go) }
    private var ivGoAni: AnimatorSet? = null

    /**
     * view红包
     */
    private val ivRedPocket by lazy { findViewById<View>(R.id.iv_red_pocket) }

    private val tvTotalBalanceNum by lazy { findViewById<TextView>(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc by lazy { findViewById<TextView>(R.id.tv_total_balance_desc) }
    private val tvBalanceNum by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val tvBalanceNumUnitRight by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_right) }
    private val tvBalanceNumDesc by lazy { findViewById<TextView>(R.id.tv_balance_num_desc) }
    private val tvBalanceBottomDesc by lazy { findViewById<TextView>(R.id.tv_balance_bottom_desc) }

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_radar_red_packets_big_success_dialog
    }

    /**
     * No in or out AnimationSet is supplied, so the entry and exit effects come only from the
     * animators in this class.
     */
    override fun getInAnimation(): AnimationSet? {
        return null
    }

    override fun getOutAnimation(): AnimationSet? {
        return null
    }

    override fun init() {
        super.init()
        // With back and outside-touch cancel disabled, the dialog ends only through the close or
        // go buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        tvBalanceNumUnitRight?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        tvBalanceNumDesc?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        tvBalanceBottomDesc?.text = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            ivRedPocket?.let {
                // The location is captured at click time, before dismissing, while the view is
                // still laid out.
                ivRedPocketPosition = ViewLocator.getViewLocation(it)
            }
            clRoot?.let {
                it.animate().setDuration(300).scaleX(0f).scaleY(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            dismissNoAnimation()
                            // animate() returns the view's shared ViewPropertyAnimator, so the
                            // listener is cleared here so that it cannot fire on a later animate()
                            // call.
                            it.animate().setListener(null)
                            closeRunnable?.invoke(ivRedPocketPosition)
                        }
                    }).start()
            }
        }
        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            ivRedPocket?.let {
                ivRedPocketPosition = ViewLocator.getViewLocation(it)
            }
            // Unlike close, go skips the shrink and dismisses immediately.
            dismissNoAnimation()
            goRunnable?.invoke(ivRedPocketPosition)
        }
    }

    override fun onStart() {
        super.onStart()
        // Read on every start, so it must be set before show. A null value keeps the layout's
        // text.
        addBalance?.let {
            tvBalanceNum?.text = it
        }
        clRoot?.let {
            // Zero scale first, so that no full-size frame appears before the animator runs.
            it.scaleX = 0f
            it.scaleY = 0f
            //动画坐标
            xy?.let { xy ->
                it.pivotX = xy[0] + abs(xy[2] / 2f)
                it.pivotY = xy[1] + abs(xy[3] / 2f)
            }
            clRootAni?.cancel()
            clRootAni = AnimatorSet().apply {
                playTogether(
                    ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = 300
                        addUpdateListener { anim ->
                            val s = anim.animatedValue as Float
                            clRoot?.apply {
                                scaleX = s
                                scaleY = s
                            }
                        }
                    })
                start()
            }
        }
        ivGoAni?.cancel()
        ivGoAni = AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofFloat(0f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 300
                    addUpdateListener { anim ->
                        val s = anim.animatedValue as Float
                        ivGo?.apply {
                            scaleX = s
                            scaleY = s
                        }
                    }
                },
                ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 880
                    // With infinite repeats the set never ends by itself, so onStop must cancel
                    // it.
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener { anim ->
                        val s = anim.animatedValue as Float
                        ivGo?.apply {
                            scaleX = s
                            scaleY = s
                        }
                    }
                })
            start()
        }
    }

    /**
     * Cancelling here stops the endless pulse after the dialog is hidden.
     */
    override fun onStop() {
        super.onStop()
        clRootAni?.cancel()
        ivGoAni?.cancel()
    }

    /**
     * Stores the pivot source read in onStart. It has no effect if it is called after the dialog
     * has started.
     */
    fun xy(it: IntArray) {
        this.xy = it
    }
}
