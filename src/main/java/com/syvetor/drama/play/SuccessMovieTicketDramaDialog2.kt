/*
 * Shows a reward dialog after a movie-ticket drama step and reports where its reward icons sit on
 * screen. initView binds the views and wires the go and close buttons. onStart reads the user
 * profile to pick the title, start an optional three-second auto-close, and choose between an
 * experience-only layout and an experience-plus-balance layout. onDialogShown and onBeforeDismiss
 * measure the window bounds of whichever icons are visible. onBeforeDismiss passes those bounds to
 * the callback that the go button, close button or countdown stored just before dismissing.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.BaseDialog
import unnamed.DimenUtils
import unnamed.StringDecoder
import unnamed.TwoArgCallback

class SuccessMovieTicketDramaDialog2(activity: Activity) : BaseDialog(activity) {

    /**
     * Resolved lazily, so the lookup runs on first access, which is after initView has inflated
     * the layout.
     */
    private val expBalanceGroup: Group? by lazy { findViewById<Group>(R.id.g_exp_balance) }
    private val expGroup: Group? by lazy { findViewById<Group>(R.id.g_exp) }
    private var container: ViewGroup? = null
    private var successOverTitle: ImageView? = null
    private var title: ImageView? = null
    private var moveTicket: ImageView? = null
    private var moveTicket2: ImageView? = null
    private var redPocket: ImageView? = null
    private var expNum: TextView? = null
    private var expUnit: TextView? = null
    private var expNum2: TextView? = null
    private var expUnit2: TextView? = null
    private var balanceNum: TextView? = null
    private var balanceUnit: TextView? = null
    private var ticketTitle: TextView? = null
    private var balanceDesc: TextView? = null
    private var autoCloseTime: TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var goButton: TextView? = null
    private var aniContainer: ViewGroup? = null
    /**
     * Each bounds array is [x in window, y in window, width, height], or null when the view has no
     * size yet.
     */
    private var ticketBounds: IntArray? = null
    private var redPocketBounds: IntArray? = null
    /**
     * Invoked with the red-pocket bounds first and the ticket bounds second.
     */
    private var resultCallback: TwoArgCallback<in IntArray?, in IntArray?, Unit>? = null
    private var countdownDisposable: Disposable? = null

    /**
     * The countdown is disposed first so a late tick cannot call closeWithResult during dismissal.
     * Bounds are measured again because the visible group may have changed after onDialogShown. If
     * neither group is visible, the earlier values stay. If no button or countdown stored a
     * callback, nothing is reported.
     */
    override fun onBeforeDismiss() {
        countdownDisposable?.dispose()
        // record where the reward icons are on screen so the callback can animate from them
        if (findExpBalanceGroup()?.visibility == View.VISIBLE) {
            moveTicket?.let { ticketBounds = measureBounds(it) }
            redPocket?.let { redPocketBounds = measureBounds(it) }
        } else if (findExpGroup()?.visibility == View.VISIBLE) {
            moveTicket2?.let { ticketBounds = measureBounds(it) }
        }
        resultCallback?.invoke(redPocketBounds, ticketBounds)
        super.onBeforeDismiss()
    }

    /**
     * A view that has not been laid out has zero size, so it returns null instead of a misleading
     * origin. For example, a 120x80 view at window position (40, 600) yields [40, 600, 120, 80].
     */
    private fun measureBounds(
        view: View
    ): IntArray? {
        val loc = IntArray(2)
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(loc)
            return intArrayOf(loc[0], loc[1], view.width, view.height)
        }
        return null
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Without a profile, every view keeps its layout defaults and no data requests are made.
        val model = getUserProfile() ?: return
        if (model.autoRefresh) {
            autoCloseTime?.apply {
                visibility = View.VISIBLE
                startCountdown()
            }
        } else {
            autoCloseTime?.visibility = View.GONE
        }
        // The product of the ticket count and the balance award is cut to an integer before it is
        // appended, so 3 × 0.5 = 1.5 shows as 1.
        DataCenter.getInstance().getEpisodeBalanceAward { balance ->
            balanceDesc?.text =
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()
                ) + (model.currMovieTicket * balance).toInt(
                ) + ""
        }
        // ticketGranted is checked before overMovieTicket, so when both are set the granted title
        // wins. Only the over case shows successOverTitle. Layout params are changed in place, so
        // requestLayout is needed for the new size to take effect.
        if (model.ticketGranted) {
            title?.apply {
                layoutParams.width = DimenUtils.getDimenPx(R.dimen.gz_dp_205)
                layoutParams.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                requestLayout()
            }
            goButton?.text = StringDecoder.decode(byteArrayOf(),
                byteArrayOf()
            )
            successOverTitle?.visibility = View.INVISIBLE
        } else if (model.overMovieTicket) {
            title?.apply {
                layoutParams.width = DimenUtils.getDimenPx(R.dimen.gz_dp_175)
                layoutParams.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                requestLayout()
            }
            goButton?.text = StringDecoder.decode(byteArrayOf(),
                byteArrayOf()
            )
            successOverTitle?.visibility = View.VISIBLE
        } else {
            title?.apply {
                layoutParams.width = DimenUtils.getDimenPx(R.dimen.gz_dp_205)
                layoutParams.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                requestLayout()
            }
            goButton?.text = StringDecoder.decode(byteArrayOf(),
                byteArrayOf()
            )
            successOverTitle?.visibility = View.INVISIBLE
        }
        // awardBalance decides the layout. At zero or below, only the experience group
        // (moveTicket2, expNum2, expUnit2) is shown; otherwise the experience-plus-balance group
        // is shown. This also decides which icons the bounds code measures later. ticketTitle is
        // hidden in both cases.
        DataCenter.getInstance().getBalanceInfo {
            if (model.awardBalance <= 0.0) {
                moveTicket?.visibility = View.INVISIBLE
                redPocket?.visibility = View.INVISIBLE
                balanceNum?.visibility = View.INVISIBLE
                balanceUnit?.visibility = View.INVISIBLE
                ticketTitle?.visibility = View.INVISIBLE
                findExpBalanceGroup()?.visibility = View.INVISIBLE
                expUnit?.visibility = View.INVISIBLE
                expNum?.visibility = View.INVISIBLE


                findExpGroup()?.visibility = View.VISIBLE
                moveTicket2?.visibility = View.VISIBLE
                expNum2?.visibility = View.VISIBLE
                expUnit2?.visibility = View.VISIBLE
            } else {
                ticketTitle?.visibility = View.INVISIBLE
                moveTicket2?.visibility = View.INVISIBLE
                findExpGroup()?.visibility = View.INVISIBLE
                expNum2?.visibility = View.INVISIBLE
                expUnit2?.visibility = View.INVISIBLE
                findExpBalanceGroup()?.visibility = View.VISIBLE
                moveTicket?.visibility = View.VISIBLE
                redPocket?.visibility = View.VISIBLE
                balanceNum?.visibility = View.VISIBLE
                balanceUnit?.visibility = View.VISIBLE
                expUnit?.visibility = View.VISIBLE
                expNum?.visibility = View.VISIBLE
            }
            // The texts are set whatever branch ran, so switching visibility later needs no
            // refill.
            expNum2?.text = "+" + model.awardExp
            expNum?.text = "+" + model.sessionToken
            expUnit?.text =
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()
                )

            balanceNum?.text = "+" + model.awardExp
            balanceUnit?.text =
                StringDecoder.decode(byteArrayOf(),
                    byteArrayOf()
                )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog2
    }

    override fun initView() {
        super.initView()
        // Back presses and outside taps do not dismiss the dialog, so the normal ways out go
        // through handlers that set resultCallback first.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        container = findViewById(R.id.container)
        successOverTitle = findViewById(R.id.iv_success_over_title)
        title = findViewById(R.id.iv_title)
        moveTicket = findViewById(R.id.iv_move_tickect)
        moveTicket2 = findViewById(R.id.iv_move_tickect2)
        redPocket = findViewById(R.id.iv_red_pocket)
        expNum = findViewById(R.id.tv_exp_num)
        expUnit = findViewById(R.id.tv_exp_unit)
        expUnit?.setText(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()
        ))
        expUnit2 = findViewById(R.id.tv_exp_unit2)
        expUnit2?.setText(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()
        ))
        expNum2 = findViewById(R.id.tv_exp_num2)
        balanceNum = findViewById(R.id.tv_balance_num)
        balanceUnit = findViewById(R.id.tv_balance_unit)
        balanceUnit?.setText(StringDecoder.decode(byteArrayOf(),
            byteArrayOf()
        ))
        ticketTitle = findViewById(R.id.tv_tickect_title)
        balanceDesc = findViewById(R.id.tv_balance_desc)
        autoCloseTime = findViewById(R.id.auto_close_time_tv)
        autoCloseTime?.text = StringDecoder.decode(byteArrayOf(),
            byteArrayOf()
        )
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.updateHeadImage(false)
        aniContainer = findViewById(R.id.fl_ani)
        goButton = findViewById(R.id.iv_go)
        val ivGo = goButton
        ivGo?.text = StringDecoder.decode(byteArrayOf(),
            byteArrayOf()
        )
        // The callback must be stored before dismiss(), because onBeforeDismiss reads it during
        // dismissal.
        ivGo?.setOnClickListener { v: View? ->
            resultCallback = getGoCallback()
            balanceView?.visibility = View.INVISIBLE
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { v: View? ->
            balanceView?.visibility = View.INVISIBLE
            closeWithResult()
        }
        // These icon drawables are set in code, so they override whatever the layout declares.
        moveTicket2?.setImageResource(R.drawable.hh_drama_detail_exp)
        redPocket?.setImageResource(R.drawable.hh_drama_detail_exp)
        moveTicket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    private fun findExpBalanceGroup(): Group? {
        return expBalanceGroup
    }

    private fun findExpGroup(): Group? {
        return expGroup
    }

    /**
     * Shared by the close button and countdown expiry, so both report through the close callback.
     */
    private fun closeWithResult() {
        resultCallback = getCloseCallback()
        dismiss()
    }

    /**
     * If the views are not laid out yet, measureBounds returns null and onAward receives null
     * bounds. The award animation runs only for a granted ticket and only when the animation
     * container exists.
     */
    override fun onDialogShown() {
        super.onDialogShown()
        if (findExpBalanceGroup()?.visibility == View.VISIBLE) {
            moveTicket?.let { ticketBounds = measureBounds(it) }
            redPocket?.let { redPocketBounds = measureBounds(it) }
        } else if (findExpGroup()?.visibility == View.VISIBLE) {
            moveTicket2?.let { ticketBounds = measureBounds(it) }
        }
        getUserProfile()?.takeIf { it.ticketGranted }?.let { mod ->
            aniContainer?.let { container ->
                balanceView?.onAward(container, ticketBounds, redPocketBounds, mod)
            }
        }
    }

    @SuppressLint("")
    private fun startCountdown() {
        // Any earlier timer is disposed, so calling onStart again does not stack countdowns.
        countdownDisposable?.dispose()
        // With zero initial delay, it emits 0, 1, 2, … one second apart on an IO thread. Ticks are
        // observed on the main thread because they update views.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe { sec: Long -> onCountdownTick(sec) }
    }

    /**
     * The label shows 3 − sec, so it reads 3, 2, 1, 0. On tick 3, about three seconds after start,
     * the timer is disposed and the dialog closes through closeWithResult.
     */
    private fun onCountdownTick(sec: Long) {
        autoCloseTime?.text = (3L - sec
            ).toString() + StringDecoder.decode(byteArrayOf(),
            byteArrayOf()
        )
        if (sec >= 3) {
            countdownDisposable?.dispose()
            closeWithResult()
        }
    }
}
