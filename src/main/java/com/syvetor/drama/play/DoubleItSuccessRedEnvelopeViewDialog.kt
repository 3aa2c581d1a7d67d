/*
 * Shows an award amount and the user's balance in a modal dialog, and hands the screen position of
 * the red pocket view to whichever of two callbacks matches the button pressed. Callers set
 * progressRedpackBean, goTvText and the two callbacks before showing the dialog. init disables
 * cancelling and wires the close and go buttons. onStart fills in the amount and the go label,
 * then asks DataCenter for balance info to fill the total and the gap to the minimum withdrawal.
 */
package com.syvetor.drama.play

import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import unnamed.ActivityAward
import unnamed.ArithUtils
import unnamed.StringDecryptor
import unnamed.ViewLocator

class DoubleItSuccessRedEnvelopeViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    /**
     * Receives the red pocket location, or null when that view is not in the layout; a null
     * callback makes the close button only dismiss.
     */
    var closeRunnable: ((IntArray?) -> Unit)? = null
    var goRunnable: ((IntArray?) -> Unit)? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success_dialog
    }

    override fun init() {
        super.init()

        // With both off, back presses and outside taps do not dismiss, so the close and go buttons
        // are the only exits that report a location.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        tvBalanceNumUnitLeft?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitRight?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ivGo?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        findViewById<View>(R.id.iv_close)?.setOnClickListener {

            // Screen location of the red pocket, handed to the callback
            val location: IntArray? = ivRedPocket?.let {ViewLocator.getViewLocation(it)}
            // The order is: capture the location, dismiss, then run the callback, so the callback
            // always sees the dialog already dismissed.
            dismiss()

            closeRunnable?.invoke(location)

        }
        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            val location: IntArray? = ivRedPocket?.let {ViewLocator.getViewLocation(it)}

            dismiss()

            goRunnable?.invoke(location)
        }

    }

    private val ivRedPocket: View? by lazy { findViewById<View>(R.id.iv_red_pocket) }

    private val tvBalanceNum: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val tvTotalBalanceNum: TextView? by lazy { findViewById<TextView>(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc: TextView? by lazy { findViewById<TextView>(R.id.tv_total_balance_desc) }
    private val tvBalanceNumUnitLeft: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_left) }
    private val tvBalanceNumUnitRight: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_right) }
    private val tvBalanceNumDesc: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_desc) }
    /**
     * This is the same view onStart looks up by R.id.iv_go; onStart runs after init, so a
     * non-empty goTvText replaces the label set here.
     */
    private val ivGo: TextView? by lazy { findViewById<TextView>(R.id.iv_go) }

    /**
     * Read only in onStart, so it must be set before show(); if it is null, tv_balance_num keeps
     * its layout text.
     */
    var progressRedpackBean: ActivityAward? = null
    var goTvText: String = ""

    override fun onStart() {
        super.onStart()

        if (goTvText.length > 0) {
            findViewById<TextView>(R.id.iv_go)?.text = (goTvText)
        }

        // For example, an awardNumber of 0.5 is passed through ArithUtils.formatDouble, and the
        // result is converted to a string.
        progressRedpackBean?.let { tvBalanceNum?.text = (ArithUtils.formatDouble(it.awardNumber).toString() + "") }

        // onStart runs on every show, so each reopening requests balance info again and refills
        // both total-balance views.
        DataCenter.getInstance().getBalanceInfo { balanceInfo ->

            tvTotalBalanceNum?.text = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + "" + balanceInfo.showBalance + "")

            // Amount still missing up to the minimum withdrawal
            val gap = ArithUtils.subtractBig(balanceInfo.withdrawMinMoney.toString(), balanceInfo.showBalance)
            // For example, a minimum of 1 and a showBalance of "0.3" give a gap of 0.7, which is
            // above 0, so the hint shows the formatted gap.
            val gapD = gap.toDouble()
            if (gapD > 0) {
                tvTotalBalanceDesc?.text = (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ArithUtils.formatDouble(gapD) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            } else {
                // Cleared so the hint disappears once the balance reaches or passes the minimum.
                tvTotalBalanceDesc?.text = ("")
            }

        }

    }

}
