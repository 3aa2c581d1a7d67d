/*
 * Shows a modal reward dialog for a movie-ticket result and fills its title, button and balance
 * texts from the user profile and from two DataCenter callbacks. The go and close buttons each
 * store a different result callback in resultCallback and then dismiss, and onDismiss invokes
 * whichever callback was stored with the target and ticket bounds. Ticket image bounds are read in
 * window coordinates on show and again on dismiss, so a caller can animate from the ticket's
 * on-screen position. A one-second RxJava interval can also close the dialog through the close
 * callback.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.BaseDialog
import unnamed.DimenUtils
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

class SuccessMovieTicketDramaDialog3(activity: Activity) : BaseDialog(activity) {
    private var autoCloseTimeText: TextView? = null
    private var ticketImage: ImageView? = null
    private var balanceDescText: TextView? = null
    private var goButton: TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var expUnitText: TextView? = null
    private var expNumText: TextView? = null
    private var titleImage: ImageView? = null
    private var timerDisposable: Disposable? = null
    private var containerView: ViewGroup? = null
    private var successOverTitleImage: ImageView? = null
    /**
     * Null until a button or the countdown picks a callback; if the dialog is dismissed another
     * way, onDismiss invokes nothing.
     */
    private var resultCallback: TwoArgCallback<IntArray?, IntArray?, Unit>? = null
    private var animContainer: ViewGroup? = null
    private var ticketBounds: IntArray? = null
    private var targetBounds: IntArray? = null

    override fun getLayoutId(): Int = R.layout.gz_drama_success_movie_ticket_drama_dialog3

    // Ticks once per second; the dialog closes itself after three ticks.
    @SuppressLint("")
    private fun startCountdown() {
        // Disposes any earlier timer first so two intervals never tick at the same time.
        timerDisposable?.dispose()
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onCountdownTick(it) }
    }

    /**
     * Stores the close callback before dismissing because onDismiss reads resultCallback to decide
     * what to invoke.
     */
    private fun dismissWithCallback() {
        resultCallback = getCloseCallback()
        dismiss()
    }

    /**
     * Returns [x, y, width, height] in window coordinates, or null while the view is unmeasured;
     * for example, a 120x80 view at (40, 300) gives [40, 300, 120, 80].
     */
    private fun getViewBounds(view: View): IntArray? {
        val locationXY = intArrayOf(0, 0)
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(locationXY)
            return intArrayOf(locationXY[0], locationXY[1], view.width, view.height)
        }
        return null
    }

    /**
     * The interval emits 0 immediately, so the label shows 3, 2, 1 and then 0, and the dialog
     * closes on the tick with value 3.
     */
    private fun onCountdownTick(tick: Long) {
        autoCloseTimeText?.text = "${3 - tick}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"
        if (tick >= 3) {
            timerDisposable?.dispose()
            dismissWithCallback()
        }
    }

    override fun initView() {
        super.initView()
        // Back presses and outside taps do not close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        containerView = findViewById(R.id.container)
        successOverTitleImage = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)
        ticketImage = findViewById(R.id.iv_move_tickect2)
        expUnitText = findViewById(R.id.tv_exp_unit2)
        expUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expNumText = findViewById(R.id.tv_exp_num2)
        balanceDescText = findViewById(R.id.tv_balance_desc)
        autoCloseTimeText = findViewById(R.id.auto_close_time_tv)
        autoCloseTimeText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.updateHeadImage(false)
        animContainer = findViewById(R.id.fl_ani)
        goButton = findViewById(R.id.iv_go)
        goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        goButton?.setOnClickListener { onGoClick(it) }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { onCloseClick(it) }
        ticketImage?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    @SensorsDataInstrumented
    private fun onGoClick(it: View) {
        resultCallback = getGoCallback()
        // Hides the balance view before dismissing, so it is not visible while the dialog closes.
        balanceView?.visibility = android.view.View.INVISIBLE
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(it: View) {
        balanceView?.visibility = android.view.View.INVISIBLE
        dismissWithCallback()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun onShow() {
        super.onShow()
        // Reads the bounds only after the dialog is shown, because before layout the view has zero
        // size and getViewBounds would return null.
        ticketImage?.let { ticketBounds = getViewBounds(it) }
        val profile = getUserProfile()
        // The award animation runs only for a user who signed in today, using animContainer as its
        // host and the ticket bounds as a position hint.
        if (profile != null && profile.signedToday) {
            animContainer?.let { balanceView?.onAward(it, null, ticketBounds, profile) }
        }
    }

    override fun onDismiss() {
        timerDisposable?.dispose()
        // Measures the ticket again at dismiss time, so the callback receives the current position
        // rather than the one captured on show.
        ticketImage?.let { ticketBounds = getViewBounds(it) }
        resultCallback?.invoke(targetBounds, ticketBounds)
        super.onDismiss()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Without a profile, none of the texts or title settings below are applied.
        val profile = getUserProfile() ?: return
        DataCenter.getInstance().getEpisodeBalanceAward {
            // Truncates toward zero, so 7 tickets times an award of 1.5 gives 10.5, shown as 10.
            val balance = (profile.currMovieTicket * it.toDouble()).toInt()
            balanceDescText?.text = "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}$balance${""}"
        }
        // Both branches resize the title image in place and call requestLayout so the new
        // 40dp-high size takes effect; the over branch uses a width of 175dp and the other branch
        // 205dp.
        if (profile.overMovieTicket) {
            titleImage?.let {
                val params = it.layoutParams
                params.width = DimenUtils.getDimenPx(R.dimen.gz_dp_175)
                params.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                it.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                it.requestLayout()
            }
            goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            successOverTitleImage?.visibility = android.view.View.VISIBLE
        } else {
            titleImage?.let {
                val params = it.layoutParams
                params.width = DimenUtils.getDimenPx(R.dimen.gz_dp_205)
                params.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                it.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                it.requestLayout()
            }
            if (profile.signedToday) {
                goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
            successOverTitleImage?.visibility = android.view.View.INVISIBLE
        }
        // The ticket image and the experience texts become visible only inside this callback,
        // after balance info returns.
        DataCenter.getInstance().getBalanceInfo {
            ticketImage?.visibility = android.view.View.VISIBLE
            expNumText?.visibility = android.view.View.VISIBLE
            expUnitText?.visibility = android.view.View.VISIBLE
            expNumText?.text = "+" + profile.sessionToken
            expUnitText?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }
}
