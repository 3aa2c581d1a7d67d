/*
 * Shows an award dialog that picks between an experience-only layout and an
 * experience-plus-balance layout from the user profile. initView binds the views once. onStart
 * fills in the texts, sizes the title and picks the layout inside DataCenter callbacks, and it may
 * start a three-second auto-close countdown. onShow and onDismiss measure where the visible ticket
 * and balance icons sit in the window: onShow hands them to DramaBalanceView.onAward, and
 * onDismiss passes them to resultCallback. The go button, the close button and the countdown each
 * assign resultCallback before calling dismiss, so onDismiss reports the matching outcome.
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

class SuccessMovieTicketDramaDialog5(activity: Activity) : BaseDialog(activity) {

    /**
     * The lazy delegate resolves each group on first read and caches the result, even a null one.
     * Which of these two groups is visible decides which icons onShow and onDismiss measure.
     */
    private val expBalanceGroup: Lazy<Group?> = lazy { findViewById(R.id.g_exp_balance) }
    private val expGroup: Lazy<Group?> = lazy { findViewById(R.id.g_exp) }

    private var titleImage: ImageView? = null
    private var successOverTitle: ImageView? = null
    private var goButton: TextView? = null
    private var autoCloseTimeView: TextView? = null
    private var aniContainer: ViewGroup? = null
    private var moveTicket: ImageView? = null
    private var moveTicket2: ImageView? = null
    private var redPocket: ImageView? = null
    private var ticketTitle: TextView? = null
    private var expUnit2: TextView? = null
    private var expNum2: TextView? = null
    private var balanceNum: TextView? = null
    private var balanceUnit: TextView? = null
    private var expNum: TextView? = null
    private var expUnit: TextView? = null
    private var balanceDesc: TextView? = null
    private var balanceView: DramaBalanceView? = null
    private var container: ViewGroup? = null
    /**
     * Both rects start null and stay null while the matching icon has no size or its group is not
     * visible. They are shared by onShow and onDismiss, so a value measured in onShow survives if
     * onDismiss cannot measure again.
     */
    private var ticketRect: IntArray? = null
    private var balanceRect: IntArray? = null
    /**
     * Kept so the countdown can be stopped on dismiss, or restarted without stacking a second
     * interval.
     */
    private var timerDisposable: Disposable? = null

    // Receives the balance and ticket rects when the dialog is dismissed
    private var resultCallback: ((IntArray?, IntArray?) -> Unit)? = null

    override fun getLayoutId(): Int
        = R.layout.gz_drama_success_movie_ticket_drama_dialog5

    override fun initView() {
        super.initView()
        // Back presses and outside touches do not close the dialog. It closes through the close
        // button, the go button or the countdown, and each of these sets the result callback
        // first.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        container = findViewById(R.id.container)
        successOverTitle = findViewById(R.id.iv_success_over_title)
        titleImage = findViewById(R.id.iv_title)
        moveTicket = findViewById(R.id.iv_move_tickect)
        moveTicket2 = findViewById(R.id.iv_move_tickect2)
        redPocket = findViewById(R.id.iv_red_pocket)
        expNum = findViewById(R.id.tv_exp_num)
        expUnit = findViewById(R.id.tv_exp_unit)
        expUnit?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expUnit2 = findViewById(R.id.tv_exp_unit2)
        expUnit2?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expNum2 = findViewById(R.id.tv_exp_num2)
        balanceNum = findViewById(R.id.tv_balance_num)
        balanceUnit = findViewById(R.id.tv_balance_unit)
        balanceUnit?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ticketTitle = findViewById(R.id.tv_tickect_title)
        balanceDesc = findViewById(R.id.tv_balance_desc)
        autoCloseTimeView = findViewById(R.id.auto_close_time_tv)
        autoCloseTimeView?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceView = findViewById(R.id.drama_balance_view)
        balanceView?.updateHeadImage(false)
        aniContainer = findViewById(R.id.fl_ani)
        goButton = findViewById(R.id.iv_go)
        goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        goButton?.setOnClickListener { onGoClick(it) }
        findViewById<View>(R.id.iv_close)?.setOnClickListener { onCloseClick(it) }

        // moveTicket2 and redPocket share the exp drawable, while moveTicket gets the red pocket
        // drawable. The layout chosen in onStart decides which of these icons are visible.
        moveTicket2?.setImageResource(R.drawable.hh_drama_detail_exp)
        redPocket?.setImageResource(R.drawable.hh_drama_detail_exp)
        moveTicket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
    }

    override fun onShow() {
        super.onShow()

        // Only the icons of the visible group are measured. If neither group is visible, the rects
        // keep their earlier values.
        if (expBalanceGroup.value?.visibility == View.VISIBLE) {
            moveTicket?.let {
                ticketRect = toViewRect(it)
            }

            redPocket?.let {
                balanceRect = toViewRect(it)
            }
        } else if (expGroup.value?.visibility == View.VISIBLE) {
            moveTicket2?.let {
                ticketRect = toViewRect(it)
            }
        }

        val profile = getUserProfile()
        // The award animation runs only when a profile exists, its nickname equals the decrypted
        // string, and both animation views were found. Null rects are passed through unchanged.
        if (profile != null && profile.nickname == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) && aniContainer != null && balanceView != null) {
            balanceView!!.onAward(
                aniContainer!!,
                ticketRect,
                balanceRect,
                profile
            )
        }
    }

    override fun onDismiss() {
        // Stopping the countdown first means a pending tick cannot call dismissWithResult again
        // after the dialog has closed.
        timerDisposable?.dispose()

        // Measured again so the callback receives positions from the layout as it stands at
        // dismissal.
        if (expBalanceGroup.value?.visibility == View.VISIBLE) {
            moveTicket?.let {
                ticketRect = toViewRect(it)
            }

            redPocket?.let {
                balanceRect = toViewRect(it)
            }
        } else if (expGroup.value?.visibility == View.VISIBLE) {
            moveTicket2?.let {
                ticketRect = toViewRect(it)
            }
        }

        // The arguments go in balance-then-ticket order. The callback is whichever one
        // dismissWithResult or onGoClick assigned, and nothing runs if neither did.
        resultCallback?.invoke(balanceRect, ticketRect)
        super.onDismiss()
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()

        val profile = getUserProfile()
        if (profile != null) {
            // autoRefresh decides whether the countdown label is shown and the three-second timer
            // starts; otherwise the label is GONE and takes no space.
            if (profile.autoRefresh) {
                autoCloseTimeView?.let {
                    it.visibility = View.VISIBLE
                    startCountdown()
                }
            } else {
                autoCloseTimeView?.visibility = View.GONE
            }

            DataCenter.getInstance().getEpisodeBalanceAward {
                // The award factor times currMovieTicket is truncated by toInt, so 0.5 × 3 = 1.5
                // shows as 1.
                balanceDesc?.text = "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${(it*profile.currMovieTicket).toInt()}"
            }

            // When overMovieTicket is set, the 175dp-wide title image is used and the overlay
            // title is shown. Otherwise the 205dp title is used and the overlay is INVISIBLE,
            // keeping its space. requestLayout is needed because the layoutParams are changed in
            // place.
            if (profile.overMovieTicket) {
                titleImage?.let {
                    it.layoutParams.width = DimenUtils.getDimenPx(R.dimen.gz_dp_175)
                    it.layoutParams.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                    it.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                    it.requestLayout()
                }

                goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.VISIBLE
            } else {
                titleImage?.let {
                    it.layoutParams.width = DimenUtils.getDimenPx(R.dimen.gz_dp_205)
                    it.layoutParams.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                    it.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                    it.requestLayout()
                }

                goButton?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.INVISIBLE
            }

            DataCenter.getInstance().getBalanceInfo {
                // A non-positive awardBalance, such as 0.0, shows only the exp group with
                // moveTicket2. Any positive amount shows the exp-plus-balance group with
                // moveTicket and redPocket. INVISIBLE keeps the hidden views in the layout, so
                // positions do not shift.
                if (profile.awardBalance <= 0.0) {
                    moveTicket?.visibility = View.INVISIBLE
                    redPocket?.visibility = View.INVISIBLE
                    balanceNum?.visibility = View.INVISIBLE
                    balanceUnit?.visibility = View.INVISIBLE
                    ticketTitle?.visibility = View.INVISIBLE
                    expBalanceGroup.value?.visibility = View.INVISIBLE
                    expUnit?.visibility = View.INVISIBLE
                    expNum?.visibility = View.INVISIBLE

                    expGroup.value?.visibility = View.VISIBLE
                    moveTicket2?.visibility = View.VISIBLE
                    expNum2?.visibility = View.VISIBLE
                    expUnit2?.visibility = View.VISIBLE
                } else {
                    ticketTitle?.visibility = View.INVISIBLE
                    moveTicket2?.visibility = View.INVISIBLE
                    expGroup.value?.visibility = View.INVISIBLE
                    expNum2?.visibility = View.INVISIBLE
                    expUnit2?.visibility = View.INVISIBLE

                    expBalanceGroup.value?.visibility = View.VISIBLE
                    moveTicket?.visibility = View.VISIBLE
                    redPocket?.visibility = View.VISIBLE
                    balanceNum?.visibility = View.VISIBLE
                    balanceUnit?.visibility = View.VISIBLE
                    expUnit?.visibility = View.VISIBLE
                    expNum?.visibility = View.VISIBLE
                }

                expNum2?.text = "+${profile.awardExp}"
                expNum?.text = "+${profile.sessionToken}"
                expUnit?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                balanceNum?.text = "+${profile.awardExp}"
                balanceUnit?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        }
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        balanceView?.visibility = View.INVISIBLE
        dismissWithResult()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Ticks once per second; the dialog closes itself after three seconds
    @SuppressLint("")
    private fun startCountdown() {
        // Disposing any earlier timer keeps repeated onStart calls from running two countdowns at
        // once.
        timerDisposable?.dispose()
        // With zero initial delay, interval emits 0 at once and then 1, 2, 3 one second apart.
        // Subscription happens on io, and ticks arrive on the main thread, where the views are
        // updated.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onCountdownTick(it)
            }
    }

    private fun onCountdownTick(countdown: Long) {
        // The label shows 3 - countdown: 3 at tick 0, then 2, 1 and 0. At tick 3, three seconds
        // in, the timer is disposed and the dialog closes with the close callback.
        autoCloseTimeView?.text = "${3 - countdown}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}"
        if (countdown >= 3) {
            timerDisposable?.dispose()
            dismissWithResult()
        }
    }

    @SensorsDataInstrumented
    private fun onGoClick(view: View) {
        // Assigning the go callback instead of the close one makes onDismiss report the go
        // outcome. The balance view is hidden before dismissing.
        resultCallback = getGoCallback()
        balanceView?.visibility = View.INVISIBLE
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun dismissWithResult() {
        // Shared by the close button and the countdown, so both report the close outcome through
        // onDismiss.
        resultCallback = getCloseCallback()
        dismiss()
    }

    // Returns [x, y, width, height] in window coordinates, or null if the view is not laid out yet
    private fun toViewRect(v: View) : IntArray? {
        val position = IntArray(2)
        // A zero width or height means the view has not been measured or is GONE. Returning null
        // leaves callers with a missing rect instead of a zero-sized one.
        if (v.width <= 0 || v.height <= 0) {
            return null
        }

        v.getLocationInWindow(position)
        // For example, a 40×30 view at window position (100, 250) yields [100, 250, 40, 30].
        return intArrayOf(position[0], position[1], v.width, v.height)
    }
}
