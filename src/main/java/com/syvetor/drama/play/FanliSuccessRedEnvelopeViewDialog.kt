/*
 * A non-cancelable dialog shows an awarded amount and the user's balance. Callers set awardNumber
 * and the two callbacks before showing it. When it starts, it fills in the award and asks
 * DataCenter for balance info, then sets the balance and the gap to the withdrawal minimum. The
 * close and go buttons both read the red pocket view's location, dismiss the dialog, then pass
 * that location to their callback.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.base.NavBarColor000000Dialog
import com.syvetor.drama.datacenter.DataCenter
import unnamed.ArithUtils
import unnamed.StringDecryptor
import unnamed.ViewLocator

/**
 * 弹窗 翻倍成功
 */
class FanliSuccessRedEnvelopeViewDialog(context: Context) :
    NavBarColor000000Dialog(context, R.style.drama_common_animation_dialog2) {

    private val ivRedPocket: View? by lazy { findViewById<View>(R.id.iv_red_pocket) }
    private val tvBalanceNum: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num) }
    private val tvTotalBalanceNum: TextView? by lazy { findViewById<TextView>(R.id.tv_total_balance_num) }
    private val tvTotalBalanceDesc: TextView? by lazy { findViewById<TextView>(R.id.tv_total_balance_desc) }
    private val tvBalanceNumDesc: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_desc) }
    private val ivGo: TextView? by lazy { findViewById<TextView>(R.id.iv_go) }
    private val tvBalanceNumUnitRight: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_right) }
    private val tvBalanceNumUnitLeft: TextView? by lazy { findViewById<TextView>(R.id.tv_balance_num_unit_left) }


    /**
     * Each callback gets the IntArray from ViewLocator.getViewLocation for ivRedPocket, or null
     * when that view is absent; nothing happens on tap if the callback is unset.
     */
    var closeRunnable: Function1<IntArray?,Unit>? = null
    var goRunnable: Function1<IntArray?,Unit>? = null
    /**
     * Read only in onStart, so it must be set before the dialog is shown.
     */
    var awardNumber: String? = null

    override fun getLayoutResource(): Int {
        return R.layout.gz_drama_doubleit_red_envelope_double_success2_dialog
    }

    override fun init() {
        super.init()
        // With both disabled, only the close and go buttons can end the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        tvBalanceNumDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ivGo?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitRight?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceNumUnitLeft?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            // The location is read before dismiss(), and the callback runs only after the dialog
            // is dismissed.
            var location = ivRedPocket?.let { ViewLocator.getViewLocation(it) }
            dismiss()
            closeRunnable?.invoke(location)
        }
        findViewById<View>(R.id.iv_go)?.setOnClickListener {
            var location = ivRedPocket?.let { ViewLocator.getViewLocation(it) }
            dismiss()
            goRunnable?.invoke(location)
        }
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // When null, tvBalanceNum keeps its text from the layout.
        if (awardNumber!=null)
            tvBalanceNum?.text = awardNumber
        DataCenter.getInstance().getBalanceInfo { balanceInfo ->
            tvTotalBalanceNum?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+balanceInfo.showBalance+""
            // The remaining amount is withdrawMinMoney minus showBalance: for example, 30 and 12.5
            // give 17.5. At 30 and 30 the result is 0, so the description is cleared.
            val total = ArithUtils.subtractBig(balanceInfo.withdrawMinMoney.toString(), balanceInfo.showBalance).toDouble()
            if (total>0){
                tvTotalBalanceDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())+ ArithUtils.formatDouble(total)+StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }else{
                tvTotalBalanceDesc?.text = ""
            }
        }
    }
}
