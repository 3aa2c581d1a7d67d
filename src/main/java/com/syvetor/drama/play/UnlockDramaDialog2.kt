/*
 * Shows a dialog that the user can't cancel, whose three buttons each pick one of the public open,
 * double or close actions; the picked action runs after the dialog is dismissed. Callers set
 * jlEcpm and kpEcpm and then call show or show2, which differ only in the needIvNoWatchA flag.
 * When the dialog starts, it asks DataCenter for a minimum value. Depending on that flag and on
 * whether each value is positive, it passes an amount through DataCenter.dealShowFanli and writes
 * the results into the balance and double labels.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import unnamed.ArithUtils
import unnamed.DramaItem2
import unnamed.StringDecryptor
import unnamed.TextStyleHelper

class UnlockDramaDialog2(var activity: Activity) : NavBarColor000000Dialog(activity, R.style.drama_common_animation_dialog2) {
    /**
     * Callers assign these before a click; a null action means that button only dismisses the
     * dialog.
     */
    var closeRunnable: Runnable? = null
    var doubleRunnable: Runnable? = null

    var openRunnable: Runnable? = null

    private var dramaItem: DramaItem2? = null

    private var episode: DramaItem2.EpisodeItem? = null

    /**
     * Read in onStart: zero or below puts fixed text on the double label, while a positive value
     * is divided by 1000 before formatting.
     */
    var jlEcpm: Double = 0.0

    /**
     * Only used when needIvNoWatchA is true: a positive value is divided by 1000 and shown as the
     * balance, otherwise the requested minimum value is used.
     */
    var kpEcpm: Double = 0.0

    // Action picked by the clicked button, run once the dialog has been dismissed
    private var runnable: Runnable? = null

    private val TAG = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * The lazy lookups only search the view tree on first access, so they must not be read before
     * the layout is set; each stays null if the layout lacks its id.
     */
    private val tvBalanceNum: TextView? by lazy {
        findViewById<TextView>(R.id.tv_balance_num)
    }
    private val tvDouble: TextView? by lazy {
        findViewById<TextView>(R.id.tv_double)
    }
    private val tvTitle: TextView? by lazy {
        findViewById<TextView>(R.id.tv_title)
    }
    private val tvTitleDesc: TextView? by lazy {
        findViewById<TextView>(R.id.tv_title_desc)
    }
    private val tvBalanceNumUnitRight: TextView? by lazy {
        findViewById<TextView>(R.id.tv_balance_num_unit_right)
    }
    private val ivNoWatchA: ImageView? by lazy {
        findViewById<ImageView?>(R.id.iv_no_watch_a)
    }
    private val ivClose: View? by lazy {
        findViewById<View>(R.id.iv_close)
    }

    /**
     * Runs the action stored by the last button click after the base dismissal; the field is not
     * cleared here.
     */
    override fun callDismiss() {
        super.callDismiss()
        val runnable = this.runnable
        if (runnable != null) {
            runnable.run();
        }
    }

    override fun getLayoutResource(): Int = R.layout.gz_drama_un_lock_drama_dialog5

    override fun init() {
        super.init()
        // With back and outside taps disabled, the three buttons below are the only ways this
        // class dismisses the dialog.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // Each listener stores its action before calling dismiss, so callDismiss finds the right
        // one already set.
        findViewById<View>(R.id.iv_open)?.setOnClickListener { p1: View? ->
            this@UnlockDramaDialog2.runnable = this@UnlockDramaDialog2.openRunnable
            this@UnlockDramaDialog2.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(p1)
        }
        findViewById<View>(R.id.v_double_open)?.setOnClickListener { p1: View? ->
            this@UnlockDramaDialog2.runnable = this@UnlockDramaDialog2.doubleRunnable
            this@UnlockDramaDialog2.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(p1)
        }
        ivClose?.setOnClickListener { p1: View? ->
            this@UnlockDramaDialog2.runnable = this@UnlockDramaDialog2.closeRunnable
            this@UnlockDramaDialog2.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(p1)
        }
        tvTitle?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvTitleDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        TextStyleHelper.applyGradient(
            tvBalanceNum,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        TextStyleHelper.applyGradient(
            tvBalanceNumUnitRight,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        tvBalanceNumUnitRight.let {
            it?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    @SuppressLint("")
    public override fun onStart() {
        super.onStart()
        // The labels are filled inside this callback, while the image visibility below is set
        // straight after the request is made.
        DataCenter.getInstance().requestMinEcpm { s: String ->
            if (this.needIvNoWatchA) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val s2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + kpEcpm
                // A kpEcpm of zero or below falls back to the requested value divided by a fixed
                // divisor.
                if (kpEcpm <= 0.0) {
                    DataCenter.getInstance().dealShowFanli(ArithUtils.divideStrings(s, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        .toString()) { s3: String ->
                        tvBalanceNum.let {
                            it?.text = s3
                        }
                    }
                } else {
                    val kpEcpm = this.kpEcpm
                    // For example, a kpEcpm of 2500 becomes 2.5 here, and that string goes to
                    // dealShowFanli.
                    DataCenter.getInstance().dealShowFanli(ArithUtils.divide2(kpEcpm, 1000.0).toString()) { s3: String ->
                        tvBalanceNum.let {
                            it?.text = s3
                        }
                    }
                }
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val s2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + jlEcpm
            // The double label gets fixed text; the balance is only written here for show2,
            // because the earlier branch already covers show.
            if (jlEcpm <= 0.0) {
                tvDouble.let {
                    it?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }
                if (!needIvNoWatchA) {
                    DataCenter.getInstance().dealShowFanli(ArithUtils.divideStrings(s, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).toString()) { s3: String ->
                        tvBalanceNum?.text = s3
                    }
                }
            } else {
                val jlEcpm = this.jlEcpm
                // For example, a jlEcpm of 1500 passes "1.5". The result s4 is shown on the double
                // label, and for show2 it is also divided and formatted for the balance label.
                DataCenter.getInstance().dealShowFanli(ArithUtils.divide2(jlEcpm, 1000.0).toString()) { s4: String ->

                    if (!needIvNoWatchA) {
                        var divideStrings = ArithUtils.divideStrings(s4, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        val valueOf = ArithUtils.formatString(
                            divideStrings
                        )
                        tvBalanceNum.let {
                            it?.text = valueOf
                        }
                    }
                    tvDouble.let {
                        it?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + s4 + ""
                    }
                }
            }
        }
        // INVISIBLE rather than GONE keeps the image's space in the layout for show2.
        if (needIvNoWatchA) {
            ivNoWatchA?.visibility = View.VISIBLE
        } else {
            ivNoWatchA?.visibility = View.INVISIBLE
        }
    }

    /**
     * Read in onStart, so each show method sets it before calling show.
     */
    private var needIvNoWatchA = true
    fun show(
        dramaItem: DramaItem2?, episode: DramaItem2.EpisodeItem?
    ) {
        this.dramaItem = dramaItem
        this.episode = episode
        needIvNoWatchA = true
        this.show()
    }

    fun show2(
        dramaItem: DramaItem2?, episode: DramaItem2.EpisodeItem?
    ) {
        this.dramaItem = dramaItem
        this.episode = episode
        needIvNoWatchA = false
        this.show()
    }
}
