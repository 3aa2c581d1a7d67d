/*
 * Shows a level-up dialog with the user's current level and, when withdrawal info has been given,
 * compares that level with the target of the first withdrawal condition. Callers set closeRunnable
 * and iSeeRunnable, and call refreshWithdrawInfo before the dialog starts, because only onStart
 * fills the target fields. Each button copies one of the two callbacks into runnable and
 * dismisses. callDismiss then passes gotoWithdrawPage, which onStart resets and the level
 * comparison sets, to that callback.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView

import com.syvetor.basis.base.dialog.AnimationDialog
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter

import unnamed.StringDecryptor
import unnamed.TextStyleHelper
import unnamed.UserInfo2

class UpLevelDramaDialog( var activity: Activity) :
    AnimationDialog(activity, R.style.drama_common_animation_dialog2) {

    private var tvLevel: TextView? = null
    private var tvTargetQian: TextView? = null
    private var tvTargetLevel: TextView? = null
    private var ivClose: View? = null
    private var tvDesc: TextView? = null
    private var tvISee: TextView? = null
    private var tvTargetQianUnit: TextView? = null
    /**
     * Holds the callback chosen by the last clicked button; it stays null if the dialog is
     * dismissed another way, so no callback runs.
     */
    private var runnable: ((Boolean) -> Unit)? = null
    var closeRunnable: ((Boolean) -> Unit)? = null
    var iSeeRunnable: ((Boolean) -> Unit)? = null

    /**
     * True only when the current level has reached the first condition's targetNum.
     */
    private var gotoWithdrawPage = false

    override fun callDismiss() {
        val dialogCallback = runnable
        // The chosen callback runs before the base dismissal and gets the latest gotoWithdrawPage
        // value.
        if (dialogCallback != null) {
            dialogCallback.invoke(gotoWithdrawPage)
        }
        super.callDismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.up_level_drama_dialog
    }

    override fun init() {
        // Back presses cannot close the dialog, so the close and confirm buttons are the ways for
        // the user to dismiss it.
        setCancelable(false)
        tvLevel = findViewById(R.id.tv_level)
        TextStyleHelper.applyGradient(
            tvLevel,
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )

        tvTargetLevel = findViewById(R.id.tv_target_level)
        tvTargetQian = findViewById(R.id.tv_target_qian)
        tvDesc = findViewById(R.id.tv_desc)
        tvISee = findViewById(R.id.tv_i_see)
        tvISee?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        tvTargetQianUnit = findViewById(R.id.tv_target_qian_unit)
        tvTargetQianUnit?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        ivClose = findViewById(R.id.iv_close)
        ivClose?.setOnClickListener {
            runnable = closeRunnable
            dismiss()
        }
        tvISee?.setOnClickListener {
            runnable = iSeeRunnable
            dismiss()
        }

    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // Reset on every start so a true value from an earlier showing is not passed on before the
        // refresh answers.
        gotoWithdrawPage = false
        DataCenter.instance.refreshUserExpAndLevel { _, level ->
            tvLevel?.text = "$level"


        }
        if(withdrawInfo != null){
            withdrawInfo?.let { info ->
                tvTargetQian?.text = "${info.amount}"
                // A second refresh; the comparison uses the level that this callback receives.
                DataCenter.instance.refreshUserExpAndLevel { _, level ->
                    info.withdrawConditions?.let c2@{
                        // An empty condition list leaves the target, description and button texts
                        // unchanged.
                        if (it.isEmpty()) return@c2
                        val first = it[0]

                        tvTargetLevel?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + first.targetNum
                        // Example: level 3 against targetNum 5 takes the else branch and shows a
                        // shortfall of 2, while level 5 or more sets gotoWithdrawPage.
                        if (level >= first.targetNum) {
                            tvDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +"${info.amount}"
                            tvISee?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                            gotoWithdrawPage = true
                        } else {
                            tvISee?.text =  StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                            gotoWithdrawPage = false

                            tvDesc?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (first.targetNum - level) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + "${info.amount}"
                        }
                    }
                }
            }
        }
    }

    private var withdrawInfo: UserInfo2.WithdrawInfo? = null
    /**
     * Only stores the info, which is read at the next onStart, so a call made while the dialog is
     * showing has no effect until it starts again.
     */
    fun refreshWithdrawInfo(withdrawInfo: UserInfo2.WithdrawInfo) {


        this.withdrawInfo = withdrawInfo



    }

}
