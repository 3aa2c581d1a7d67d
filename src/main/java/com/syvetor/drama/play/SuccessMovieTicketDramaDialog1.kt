/*
 * Shows a non-cancelable reward dialog whose content is one of four panels, picked in onStart from
 * the user profile's awardBalance and the operate mode. Outside modes 4 and 5 it shows either a
 * ticket-only panel or a ticket-plus-balance panel; in modes 4 and 5 it shows either an
 * experience-only panel or an experience-plus-balance panel. initViews binds the views, fills
 * fixed labels, swaps icons and margins for modes 4 and 5, and wires the go and close buttons,
 * which each store a callback from the base class and then dismiss. On dismissal callDismiss
 * measures the window rectangles of the icons in the visible panel, hands them to that callback
 * and only then lets the base class finish dismissing.
 */
package com.syvetor.drama.play

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil

import unnamed.ArithUtils
import unnamed.BaseDialog
import unnamed.DimenUtils
import unnamed.StringDecryptor

//成功弹窗：展示卡券、余额或经验
class SuccessMovieTicketDramaDialog1(activity: Activity) : BaseDialog(activity) {
    private var title: ImageView? = null
    private var successOverTitle: ImageView? = null
    private var moveTicket: ImageView? = null
    private var moveTicket2: ImageView? = null
    private var redPocket: ImageView? = null
    private var ticketNum: TextView? = null
    private var ticketNum2: TextView? = null
    private var expNum: TextView? = null
    private var expUnit: TextView? = null
    private var expUnit2: TextView? = null
    private var expNum2: TextView? = null
    private var balanceNum: TextView? = null
    private var balanceUnit: TextView? = null
    private var balanceDesc: TextView? = null
    private var ticketDesc: TextView? = null
    private var ticketDesc2: TextView? = null
    private var ticketTitle: TextView? = null
    private var ticketTitle2: TextView? = null
    private var goButton: TextView? = null
    /**
     * Window rectangle [x, y, width, height] of redPocket, captured in callDismiss only when a
     * panel with balance is visible; stays null while the view has no size.
     */
    private var redPocketRect: IntArray? = null
    /**
     * Window rectangle of moveTicket, or of moveTicket2 for the experience-only panel; written in
     * callDismiss and passed to callback.
     */
    private var moveTicketRect: IntArray? = null
    /**
     * Set by the go or close click just before dismiss(), then invoked in callDismiss with the two
     * icon rectangles.
     */
    private var callback: ((IntArray?, IntArray?) -> Unit)? = null
    private var container: ViewGroup? = null

    /**
     * by lazy caches the first findViewById result, including null, so these groups must not be
     * read before the layout is inflated.
     */
    private val expGroup: Group? by lazy {
        findViewById<Group>(R.id.g_exp)
    }

    private val ticketGroup: Group? by lazy {
        findViewById<Group>(R.id.g_tickect)
    }
    private val expBalanceGroup: Group? by lazy {
        findViewById<Group>(R.id.g_exp_balance)
    }
    private val balanceGroup: Group? by lazy {
        findViewById<Group>(R.id.g_tickect_balance)
    }

    override fun getLayoutId(): Int {
        return R.layout.gz_drama_success_movie_ticket_drama_dialog
    }

    override fun initViews() {
        super.initViews()
        // With back and outside taps disabled, the dialog closes only through the go and close
        // buttons or a direct dismiss call.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        container = findViewById(R.id.container)
        successOverTitle = findViewById(R.id.iv_success_over_title)
        title = findViewById(R.id.iv_title)
        moveTicket = findViewById(R.id.iv_move_tickect)
        moveTicket2 = findViewById(R.id.iv_move_tickect2)
        redPocket = findViewById(R.id.iv_red_pocket)
        ticketNum = findViewById(R.id.tv_tickect_num)
        ticketNum2 = findViewById(R.id.tv_tickect_num2)
        ticketTitle2 = findViewById(R.id.tv_tickect_title2)
        ticketTitle2?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
        ticketDesc2 = findViewById(R.id.tv_tickect_desc2)
        ticketDesc2?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())

        expNum = findViewById(R.id.tv_exp_num)
        expUnit = findViewById(R.id.tv_exp_unit)
        expUnit?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
        expUnit2 = findViewById(R.id.tv_exp_unit2)
        expUnit2?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
        expNum2 = findViewById(R.id.tv_exp_num2)
        balanceNum = findViewById(R.id.tv_balance_num)
        balanceUnit = findViewById(R.id.tv_balance_unit)
        balanceUnit?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
        balanceDesc = findViewById(R.id.tv_balance_desc)
        ticketDesc = findViewById(R.id.tv_tickect_desc)
        ticketDesc?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
        ticketTitle = findViewById(R.id.tv_tickect_title)
        ticketTitle?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
        goButton = findViewById(R.id.iv_go)
        goButton?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
        // The callback is chosen before dismiss() so that callDismiss, reached during dismissal,
        // invokes the matching one.
        goButton?.setOnClickListener {
            callback = this@SuccessMovieTicketDramaDialog1.getGoCallback()
            dismiss()
        }
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            callback = this@SuccessMovieTicketDramaDialog1.getCloseCallback()
            dismiss()
        }
        // 运营模式 4、5 使用经验图标
        OperateModeUtil.getInstance().getOperateMode {
            // In modes 4 and 5 moveTicket takes the red-pocket image and redPocket the experience
            // image; callDismiss swaps its argument order to match.
            if (it == 4 || it == 5){
                moveTicket2?.setImageResource(R.drawable.hh_drama_detail_exp)
                redPocket?.setImageResource(R.drawable.hh_drama_detail_exp)
                moveTicket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                var layoutParams = moveTicket?.layoutParams
                if (layoutParams != null){
                    // This smart-casts the same params object, so the margin is edited in place;
                    // it throws ClassCastException if the parent is not a ConstraintLayout.
                    layoutParams as ConstraintLayout.LayoutParams
                    // Both icons get a 100dp top margin here, against 88dp in the other modes.
                    layoutParams.topMargin = DimenUtils.getDimenPx(R.dimen.gz_dp_100)
                }

                layoutParams = redPocket?.layoutParams
                if (layoutParams != null) {
                    layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = DimenUtils.getDimenPx(R.dimen.gz_dp_100)
                }
            }else{
                moveTicket2?.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                moveTicket?.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                redPocket?.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                var layoutParams = moveTicket?.layoutParams
                if (layoutParams != null) {
                    layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = DimenUtils.getDimenPx(R.dimen.gz_dp_88)
                }

                layoutParams = redPocket?.layoutParams
                if (layoutParams != null){
                    layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = DimenUtils.getDimenPx(R.dimen.gz_dp_88)
                }

            }
        }

    }

    override fun callDismiss() {
        // Panels with balance show both moveTicket and redPocket, so both rectangles are taken;
        // INVISIBLE views keep their size, which is why the group visibility, not getViewRect,
        // decides which icons count.
        if (balanceGroup?.visibility == View.VISIBLE || expBalanceGroup?.visibility == View.VISIBLE) {
            moveTicket?.let { view->
                moveTicketRect = getViewRect(view)

            }
            redPocket?.let { view->
                redPocketRect = getViewRect(view)

            }
        } else if (expBalanceGroup?.visibility == View.VISIBLE || expGroup?.visibility == View.VISIBLE) {
            // The first test already takes expBalanceGroup, so this branch runs only when expGroup
            // is visible and measures just moveTicket2; the ticket-only panel matches neither test
            // and measures nothing.
            moveTicket2?.let { view->
                moveTicketRect = getViewRect(view)

            }
        }
        OperateModeUtil.getInstance().getOperateMode {
            if (it != 4 && it != 5){
                // Outside modes 4 and 5 the order is (moveTicket, redPocket): ticket icon first,
                // red pocket second.
                callback?.invoke(moveTicketRect, redPocketRect)
            }else{
                // Swapped so the second argument is still the view showing the red-pocket image,
                // as initViews arranged for modes 4 and 5.
                callback?.invoke(redPocketRect,moveTicketRect)
            }
            // The base dismissal runs inside the mode callback, so the dialog is not finished
            // until the mode has been delivered and the callback has run.
            super.callDismiss()
        }

    }

    // 返回 [x, y, width, height]，未完成布局时返回 null
    private fun getViewRect(view: View): IntArray? {
        val location = IntArray(2)
        // getLocationInWindow fills location with x then y; for example an 80x60 view whose
        // top-left sits at (120, 640) in the window yields [120, 640, 80, 60].
        if (view.width > 0 && view.height > 0) {
            view.getLocationInWindow(location)
            return intArrayOf(location[0], location[1], view.width, view.height)
        }
        return null
    }

    @SuppressLint("")
    override fun onStart() {
        super.onStart()
        // With no profile nothing below runs, leaving the panels as the layout inflated them.
        val userProfile = getUserProfile()
        if (userProfile != null) {
            // The over variant uses a fixed 175x40dp title and shows successOverTitle; the other
            // variant hides it with INVISIBLE, which keeps its space.
            if (userProfile.overMovieTicket) {
                title?.apply {
                    layoutParams.width = DimenUtils.getDimenPx(R.dimen.gz_dp_175)
                    layoutParams.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                    requestLayout()
                }

                title?.setImageResource(R.drawable.drama_over_movie_ticket_drama_dialog_title)
                goButton?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.VISIBLE
            } else {
                // Height is 40dp in every mode; width is 142dp with the first title image, or
                // 205dp with the second one in modes 4 and 5, and requestLayout applies the new
                // size.
                OperateModeUtil.getInstance().getOperateMode {
                    title?.apply {
                        layoutParams.height = DimenUtils.getDimenPx(R.dimen.gz_dp_40)
                        if (it != 4 && it != 5) {
                            layoutParams.width = DimenUtils.getDimenPx(R.dimen.gz_dp_142)
                            title?.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title)
                        } else {
                            layoutParams.width = DimenUtils.getDimenPx(R.dimen.gz_dp_205)
                            title?.setImageResource(R.drawable.drama_success_movie_ticket_drama_dialog_title2)
                        }
                        requestLayout()
                    }
                }

                goButton?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
                successOverTitle?.visibility = View.INVISIBLE
            }
            // The panel switch and all texts are set inside both the balance and mode callbacks,
            // since the ticket branch needs info for its description line.
            DataCenter.getInstance().getBalanceInfo { info ->
                OperateModeUtil.getInstance().getOperateMode {
                    if (it != 4 && it != 5){
                        // A non-positive awardBalance selects the ticket-only panel: awardBalance
                        // 0.0 in a mode other than 4 or 5 shows moveTicket2 with ticketNum2, while
                        // 0.5 shows the balance panel with moveTicket and redPocket.
                        if (userProfile.awardBalance <= 0.0) {
                            balanceGroup?.visibility = View.INVISIBLE
                            moveTicket?.visibility = View.INVISIBLE
                            redPocket?.visibility = View.INVISIBLE
                            balanceNum?.visibility = View.INVISIBLE
                            balanceUnit?.visibility = View.INVISIBLE
                            ticketTitle?.visibility = View.INVISIBLE
                            ticketNum?.visibility = View.INVISIBLE
                            balanceDesc?.visibility = View.INVISIBLE
                            ticketDesc?.visibility = View.INVISIBLE

                            expBalanceGroup?.visibility = View.INVISIBLE
                            expUnit?.visibility = View.INVISIBLE
                            expNum?.visibility = View.INVISIBLE

                            expGroup?.visibility = View.INVISIBLE
                            expNum2?.visibility = View.INVISIBLE
                            expUnit2?.visibility = View.INVISIBLE

                            // Views are set one by one as well as through their Group; everything
                            // outside the chosen panel is INVISIBLE, not GONE, so the layout
                            // positions stay fixed.
                            ticketGroup?.visibility = View.VISIBLE
                            moveTicket2?.visibility = View.VISIBLE
                            ticketNum2?.visibility = View.VISIBLE
                            ticketTitle2?.visibility = View.VISIBLE
                            ticketDesc2?.visibility = View.VISIBLE
                        } else {
                            ticketGroup?.visibility = View.INVISIBLE
                            moveTicket2?.visibility = View.INVISIBLE
                            ticketNum2?.visibility = View.INVISIBLE
                            ticketTitle2?.visibility = View.INVISIBLE
                            ticketDesc2?.visibility = View.INVISIBLE

                            expGroup?.visibility = View.INVISIBLE
                            expNum2?.visibility = View.INVISIBLE
                            expUnit2?.visibility = View.INVISIBLE

                            expBalanceGroup?.visibility = View.INVISIBLE
                            expUnit?.visibility = View.INVISIBLE
                            expNum?.visibility = View.INVISIBLE

                            balanceGroup?.visibility = View.VISIBLE
                            moveTicket?.visibility = View.VISIBLE
                            redPocket?.visibility = View.VISIBLE
                            balanceNum?.visibility = View.VISIBLE
                            balanceUnit?.visibility = View.VISIBLE
                            ticketTitle?.visibility = View.VISIBLE
                            ticketNum?.visibility = View.VISIBLE
                            balanceDesc?.visibility = View.VISIBLE
                            ticketDesc?.visibility = View.VISIBLE
                        }
                        // Both ticket labels get the same count, so the number shows in whichever
                        // panel is visible.
                        ticketNum?.text = "${userProfile.awardMovieTicket}"
                        ticketNum2?.text = "${userProfile.awardMovieTicket}"
                        balanceNum?.text = "+${userProfile.awardBalance}"
                        balanceUnit?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
                        // The description is shown only when ArithUtils.multiply2 of balance and
                        // cashbackRate is positive; a zero or negative result clears the text.
                        val balanceValue = ArithUtils.multiply2(info.balance, info.cashbackRate)
                        if (balanceValue > 0.0) {
                            balanceDesc?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf()) +
                                    balanceValue +
                                    StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
                        } else {
                            balanceDesc?.text = ""
                        }
                    }else{
                        // In modes 4 and 5 a non-positive awardBalance selects the experience-only
                        // panel, where moveTicket2 carries the experience image set in initViews.
                        if (userProfile.awardBalance <= 0.0) {
                            balanceGroup?.visibility = View.INVISIBLE
                            moveTicket?.visibility = View.INVISIBLE
                            redPocket?.visibility = View.INVISIBLE
                            balanceNum?.visibility = View.INVISIBLE
                            balanceUnit?.visibility = View.INVISIBLE
                            ticketTitle?.visibility = View.INVISIBLE
                            ticketNum?.visibility = View.INVISIBLE
                            balanceDesc?.visibility = View.INVISIBLE
                            ticketDesc?.visibility = View.INVISIBLE

                            expBalanceGroup?.visibility = View.INVISIBLE
                            expUnit?.visibility = View.INVISIBLE
                            expNum?.visibility = View.INVISIBLE

                            ticketGroup?.visibility = View.INVISIBLE
                            ticketNum2?.visibility = View.INVISIBLE
                            ticketTitle2?.visibility = View.INVISIBLE
                            ticketDesc2?.visibility = View.INVISIBLE

                            expGroup?.visibility = View.VISIBLE
                            moveTicket2?.visibility = View.VISIBLE
                            expNum2?.visibility = View.VISIBLE
                            expUnit2?.visibility = View.VISIBLE
                        } else {
                            balanceGroup?.visibility = View.INVISIBLE
                            ticketTitle?.visibility = View.INVISIBLE
                            ticketNum?.visibility = View.INVISIBLE
                            balanceDesc?.visibility = View.INVISIBLE
                            ticketDesc?.visibility = View.INVISIBLE

                            ticketGroup?.visibility = View.INVISIBLE
                            moveTicket2?.visibility = View.INVISIBLE
                            ticketNum2?.visibility = View.INVISIBLE
                            ticketTitle2?.visibility = View.INVISIBLE
                            ticketDesc2?.visibility = View.INVISIBLE

                            expGroup?.visibility = View.INVISIBLE
                            expNum2?.visibility = View.INVISIBLE
                            expUnit2?.visibility = View.INVISIBLE

                            // This panel reuses moveTicket and redPocket, which in these modes
                            // show the red-pocket and experience images.
                            expBalanceGroup?.visibility = View.VISIBLE
                            moveTicket?.visibility = View.VISIBLE
                            redPocket?.visibility = View.VISIBLE
                            balanceNum?.visibility = View.VISIBLE
                            balanceUnit?.visibility = View.VISIBLE
                            expUnit?.visibility = View.VISIBLE
                            expNum?.visibility = View.VISIBLE
                        }
                        // Texts for both experience panels are written whichever one is visible.
                        expNum2?.text = "+${userProfile.awardExp}"
                        expNum?.text = "+${userProfile.awardBalance}"
                        expUnit?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
                        balanceNum?.text = "+${userProfile.awardExp}"
                        balanceUnit?.text = StringDecryptor.getStringConfuse(byteArrayOf(), byteArrayOf())
                    }
                }

            }
        }
    }
}
