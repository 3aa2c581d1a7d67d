/*
 * Shows a modal dialog that offers to unlock an episode, picking one of four layouts by style,
 * with an optional countdown that opens it automatically. Callers assign the public runnables and
 * call enableStartOpenTimber before show(item, episode, style). The open, close, back-press and
 * timeout paths each store one runnable in a shared field and dismiss. callDismiss then stops the
 * timer and runs that stored runnable, so only the last path chosen runs. The member button runs
 * its own runnable and leaves the dialog open.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.DramaItem2
import unnamed.StringDecoder

class UnlockDramaDialog(var activity: Activity) : NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    private var dramaItem: DramaItem2? = null
    private var episode: DramaItem2.EpisodeItem? = null

    val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    private val tvTitle: TextView? by lazy {
        findViewById(R.id.tv_title)
    }
    private val tvSubTitle: TextView? by lazy {
        findViewById(R.id.tv_sub_title)
    }
    private val tvUnlockitle: TextView? by lazy {
        findViewById(R.id.tv_unlock_title)
    }
    private val tvTitleContent: TextView? by lazy {
        findViewById(R.id.tv_title_content)
    }
    private val ivLottieAnimationView: LottieAnimationView? by lazy {
        findViewById(R.id.iv_lottie_animation_view)
    }
    private val timberTv: TextView? by lazy {
        findViewById(R.id.timber_tv)
    }
    private val canGetMoneyTv: TextView? by lazy {
        findViewById(R.id.tv_can_get_money)
    }
    private val tvUnlockTitle1: TextView? by lazy {
        findViewById(R.id.tv_unlock_title1)
    }
    private val tvUnlockTitle2: TextView? by lazy {
        findViewById(R.id.tv_unlock_title2)
    }

    var addBalance : String? = null

    /**
     * The action that callDismiss runs once the dialog is dismissed; each exit path overwrites it,
     * so the last writer wins.
     */
    private var runnable: Runnable? = null
    var openRunnable: Runnable? = null
    var closeRunnable: Runnable? = null
    var gotoMemberRunnable: Runnable? = null

    // 是否启用开始打开计时器
    private var isEnableStartOpenTimber: Boolean = false
    /**
     * While true, timer ticks return early without counting, so the displayed value freezes even
     * though the interval keeps firing.
     */
    private var pauseOpenCountDown: Boolean = false
    // 打开计时器disposable对象
    private var openTimberDisposable : Disposable? = null
    var openTimeOutRunnable : Runnable? = null
    var backPressedRunnable : Runnable? = null

    // 打开创建总秒数
    private var countDownTotalSecond = 0.0
    /**
     * Ticks counted so far; the remaining time is derived from it rather than stored.
     */
    private var countDownSecond = 0.0

    /**
     * Read only in init, so it must be set before the dialog is first shown to take effect.
     */
    var enableBackPressedCancel: Boolean = false

    /**
     * Values 2, 3 and 4 choose alternate layouts and texts; any other value falls back to the
     * default layout.
     */
    private var style: Int = 1

    private fun startOpenTimber() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + countDownTotalSecond
        openTimberDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (pauseOpenCountDown) return@subscribe
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + countDownSecond
                // With a total of 5, the ticks show 4, 3, 2, 1 and then 0, so the timeout path
                // fires five seconds after start, while the initial label from
                // checkStartOpenTimber shows 5.
                val remainingTime = (countDownTotalSecond - 1 - countDownSecond).toInt()
                timberTv?.text = remainingTime.toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                if(remainingTime <= 0) {
                    openTimberDisposable?.dispose()
                    runnable = openTimeOutRunnable
                    dismiss()
                } else {
                    countDownSecond+=1
                }
            }
    }

    override fun callDismiss() {
        super.callDismiss()
        // The timer is disposed before the stored runnable runs, so no later tick can call dismiss
        // again or replace the runnable.
        openTimberDisposable?.dispose()
        runnable?.run()
    }

    override fun getLayoutResource(): Int {
        if (style == 2) {
            return R.layout.gz_drama_un_lock_drama_dialog2
        }else if (style == 3) {
            return R.layout.gz_drama_un_lock_drama_dialog3
        }else if (style == 4) {
            return R.layout.gz_drama_un_lock_drama_dialog4
        }
        return R.layout.gz_drama_un_lock_drama_dialog
    }

    override fun init() {
        super.init()

        // Back press can cancel only when enabled; outside touches never cancel.
        if (enableBackPressedCancel) {
            setCancelable(true)
        } else {
            setCancelable(false)
        }
        setCanceledOnTouchOutside(false)

        if (style == 2) {
            tvUnlockTitle1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }else if (style == 3) {
            tvUnlockTitle1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }else if (style == 4) {
            tvTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }else {
            tvUnlockTitle1?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvUnlockTitle2?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            tvSubTitle?.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        findViewById<View>(R.id.iv_open)?.setOnClickListener {
            runnable = openRunnable
            dismiss()

        }

        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }

        findViewById<View>(R.id.iv_member)?.setOnClickListener {
            // Clearing the stored runnable means a later dismissal from elsewhere runs no close or
            // open action after the member flow starts.
            runnable = null
            gotoMemberRunnable?.run()
        }

        // The ticket value arrives through a callback and is written as plain text to the unlock
        // title.
        DataCenter.getInstance().getGlobalAdAwardTicket {
            tvUnlockitle?.text = it.toString()
        }
    }

    fun show(dramaItem: DramaItem2?, episode: DramaItem2.EpisodeItem?, style: Int) {

        this.dramaItem = dramaItem
        this.episode = episode
        // Style is assigned before show() because getLayoutResource and init both branch on it.
        this.style = style
        show()
        // Runs after show() so the countdown text view belongs to the dialog that is now shown.
        checkStartOpenTimber()
    }

    override fun onBackPressed() {
        // Stored before super so that, if the back press dismisses the dialog, callDismiss runs
        // the back-press action.
        runnable = this.backPressedRunnable
        super.onBackPressed()
    }

    fun checkStartOpenTimber(){
        if (isEnableStartOpenTimber) {
            DataCenter.getInstance().fastAdConfig { fastAdConfig ->
                fastAdConfig?.let {
                    // A null config keeps the previous total, which starts at 0, so the countdown
                    // stays hidden.
                    countDownTotalSecond = it.redPacketAutoOpenSec
                }
                if(countDownTotalSecond >0) {
                    timberTv?.apply {
                        visibility = View.VISIBLE
                        val millis = countDownTotalSecond
                        text = millis.toInt().toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        startOpenTimber()
                    }
                }else {
                    timberTv?.visibility = View.GONE
                }
            }
        } else {
            timberTv?.visibility = View.GONE
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        var nameValue = dramaItem?.coverUrl
        // Only strings longer than 8 characters are cut, to their first 7 plus a fixed suffix; for
        // example, a 10-character value keeps 7.
        if (nameValue != null && nameValue.length >8) {
            nameValue = nameValue.substring(0 , 7)+StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // A null balance leaves the money view unchanged; an empty one shows fixed text, and any
        // other value is wrapped in fixed text and parsed as HTML.
        addBalance?.let { balance ->
            val canGetMoney = if (balance == "") {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            } else {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + balance + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            canGetMoneyTv?.text = Html.fromHtml(canGetMoney)
            canGetMoneyTv?.visibility = View.VISIBLE
        }
        tvTitleContent?.text = "$nameValue ${episode?.episodeLabel}"
    }

    fun enableStartOpenTimber(enable: Boolean) {
        this@UnlockDramaDialog.isEnableStartOpenTimber = enable
    }

    fun pauseOpenTimber() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + countDownTotalSecond
        // Takes effect on the next tick, with no change to the subscription itself;
        // resumeOpenTimber clears it again.
        pauseOpenCountDown = true
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + countDownTotalSecond
    }

    fun resumeOpenTimber() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + countDownTotalSecond
        pauseOpenCountDown = false
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + countDownTotalSecond
    }
}
