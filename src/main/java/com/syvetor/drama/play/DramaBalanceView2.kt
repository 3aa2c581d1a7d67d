/*
 * Shows the user's balance and level counters in a frame inflated from gz_drama_balance_2, and
 * animates reward gains onto them. Data arrives through callbacks. refresh pulls balance, level
 * and avatar from DataCenter and UserCenter and wires the click handlers. showBalanceChange picks
 * start and end screen points and passes them to applyBalanceChange, which writes the new values,
 * runs animateBalanceHint for each counter that grew, then calls startTicketFlyAnim three times
 * with staggered delays. Running animator sets are kept per view in animatorSetMap, so a repeat
 * call cancels the earlier one and detaching cancels them all.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.datacenter.UserCenter
import com.syvetor.drama.util.OperateModeUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ArithUtils
import unnamed.BalanceView
import unnamed.DimenUtils
import unnamed.GlideHelper
import unnamed.StringDecryptor
import unnamed.UserProfile
import unnamed.ViewLocator
import unnamed.ChannelGate

/**
 * Implements BalanceView; every public entry point below is an override of that interface.
 */
class DramaBalanceView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), BalanceView {

    /**
     * Read only by onWithdrawClick and written only by setWithdrawEnabled; starts true, so
     * withdraw navigation works until a caller turns it off.
     */
    private var withdrawEnable = true

    /**
     * These lazy lookups resolve on first access, which must come after the inflate in init; the
     * !! throws if the layout lacks the id.
     */
    private val llTicketNum: ViewGroup by lazy { findViewById<ViewGroup>(R.id.ll_ticket_num)!! }
    private val ivTicketNum: ImageView by lazy { findViewById<ImageView>(R.id.iv_ticket_num)!! }
    private val tvTicketNum: TextView by lazy { findViewById<TextView>(R.id.tv_ticket_num)!! }

    private val llBalanceNum: ViewGroup by lazy { findViewById<ViewGroup>(R.id.ll_balance_num)!! }
    private val llBalanceAddTip: View by lazy { findViewById<View>(R.id.ll_balance_add_tip)!! }
    private val llExpAddTip: View by lazy { findViewById<View>(R.id.ll_exp_add_tip)!! }

    private val ivExpAdd: ImageView by lazy { findViewById<ImageView>(R.id.iv_exp_add)!! }
    private val tvExpAdd: TextView by lazy { findViewById<TextView>(R.id.tv_exp_add)!! }

    private val tvBalanceAddUnit: TextView by lazy { findViewById<TextView>(R.id.tv_balance_add_unit)!! }
    private val ivBalanceAdd: ImageView by lazy { findViewById<ImageView>(R.id.iv_balance_add)!! }
    private val ivBalanceNum: ImageView by lazy { findViewById<ImageView>(R.id.iv_balance_num)!! }
    private val tvBalanceNum: TextView by lazy { findViewById<TextView>(R.id.tv_balance_num)!! }
    private val tvBalanceNumUnit: TextView by lazy { findViewById<TextView>(R.id.tv_balance_num_unit)!! }
    private val tvBalanceAdd: TextView by lazy { findViewById<TextView>(R.id.tv_balance_add)!! }

    private val userHeadIv: ImageView by lazy { findViewById<ImageView>(R.id.user_head_iv)!! }
    /**
     * Set by refresh when the fetched user has bindInfo; onUserHeadClick reads it to skip the
     * user-info refresh once an avatar is shown.
     */
    private var hasHeadImage = false

    private val withdrawals: TextView by lazy { findViewById<TextView>(R.id.withdrawals)!! }

    private val tvTicketTitle: TextView by lazy { findViewById<TextView>(R.id.tv_ticket_title)!! }

    private val tvNextWithdrawHintLeft: TextView by lazy { findViewById<TextView>(R.id.tv_next_withdraw_hint_left)!! }
    private val tvNextWithdrawHintRight: TextView by lazy { findViewById<TextView>(R.id.tv_next_withdraw_hint_right)!! }
    /**
     * Pixel sizes for the digit images built in showNextWithdrawHint: dp7Px is the width of a
     * decimal point, dp14Px the width of a digit, and dp22Px the height of both.
     */
    private val dp7Px: Int
    private val dp14Px: Int
    private val dp22Px: Int

    private val rlNextWithdrawHint: ViewGroup by lazy { findViewById<ViewGroup>(R.id.rl_next_withdraw_hint)!! }
    private val llNextWithdrawHintMiddle: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_next_withdraw_hint_middle)!! }
    /**
     * Created once and reused, so removeCallbacks can find and cancel the pending fade-out before
     * it is posted again.
     */
    private var hintTask: Runnable? = null

    private val ivAniLeft : View by lazy { findViewById<View>(R.id.iv_ani_left)!! }
    private val ivAniRight : View by lazy { findViewById<View>(R.id.iv_ani_right)!! }

    /**
     * Distance below its resting place from which the rise tip in animateBalanceHint starts moving
     * up.
     */
    private val dp64 : Float by lazy { DimenUtils.getDimenFloat(R.dimen.gz_dp_64) }

    /**
     * Holds at most one live set per animated view, keyed by the counter layout or the rise-tip
     * view, so a new animation can cancel the previous one on the same view.
     */
    private val animatorSetMap = HashMap<View, AnimatorSet>()

    init {
        // Must run before any lazy view property is touched; the assignments further down in this
        // block depend on it.
        View.inflate(context, R.layout.gz_drama_balance_2, this)
        dp7Px = DimenUtils.getDimenPx(R.dimen.gz_dp_7)
        dp14Px = DimenUtils.getDimenPx(R.dimen.gz_dp_14)
        dp22Px = DimenUtils.getDimenPx(R.dimen.gz_dp_22)

        // The mode arrives through a callback. Mode 5 makes the ticket row INVISIBLE, which keeps
        // its layout space, and any other mode shows it.
        OperateModeUtil.getInstance().getOperateMode { operateMode ->
            if(operateMode == 5){
                llTicketNum.visibility = INVISIBLE
            }else{
                llTicketNum.visibility = VISIBLE
            }
        }

        // Fixed labels are filled once here from StringDecryptor.decrypt; refresh and
        // applyBalanceChange write the unit labels again each time they run.
        tvBalanceNumUnit.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceAddUnit.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        withdrawals.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvTicketTitle.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        tvNextWithdrawHintLeft.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvNextWithdrawHintRight.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Renders the next withdrawable amount as a row of digit images and shows the hint briefly. A
     * null info object leaves the view unchanged.
     */
    override fun showNextWithdrawHint() {
        DataCenter.instance.nextBalanceCouldWithDrawInfo { it ->
            if (it != null) {

                // For an amount of "1.5" this yields three ImageViews that are 14, 7 and 14 dp
                // wide, each 22 dp tall.
                val amount = it.amount.toCharArray()
                // Clearing first keeps repeated calls from appending a second copy of the digits.
                llNextWithdrawHintMiddle.removeAllViews()
                for (a in amount) {
                    val view = ImageView(context)
                    val params = LinearLayout.LayoutParams(if (a == '.') dp7Px else dp14Px,
                        dp22Px)
                    view.layoutParams = params
                    view.scaleType = ImageView.ScaleType.FIT_XY
                    val drawableRes = getHintDrawableRes(a)
                    view.setImageResource(drawableRes)
                    llNextWithdrawHintMiddle.addView(view)
                }

                if (hintTask == null) {
                    hintTask = Runnable {
                        rlNextWithdrawHint.animate().alpha(0f).setDuration(300).start()
                    }
                }

                // Dropping the pending fade before reposting restarts the timer. The hint fades in
                // over 300 ms and fades out 3 s after the latest call, however many calls came
                // before.
                llNextWithdrawHintMiddle.removeCallbacks(hintTask)
                llNextWithdrawHintMiddle.postDelayed(hintTask, 3000)
                rlNextWithdrawHint.animate().alpha(1f).setDuration(300).start()
            }
        }
    }

    @DrawableRes
    private fun getHintDrawableRes(a: Char): Int {
        // Any character other than a digit, such as a comma or a minus sign, falls back to the
        // decimal-point image.
        return when (a) {
            '0' -> R.drawable.drama_next_withdraw_hint_0
            '1' -> R.drawable.drama_next_withdraw_hint_1
            '2' -> R.drawable.drama_next_withdraw_hint_2
            '3' -> R.drawable.drama_next_withdraw_hint_3
            '4' -> R.drawable.drama_next_withdraw_hint_4
            '5' -> R.drawable.drama_next_withdraw_hint_5
            '6' -> R.drawable.drama_next_withdraw_hint_6
            '7' -> R.drawable.drama_next_withdraw_hint_7
            '8' -> R.drawable.drama_next_withdraw_hint_8
            '9' -> R.drawable.drama_next_withdraw_hint_9
            '.' -> R.drawable.drama_next_withdraw_hint_point
            else -> R.drawable.drama_next_withdraw_hint_point
        }
    }

    /**
     * Stores the flag only; the withdraw button keeps its look and stays clickable, and its click
     * handler checks the flag.
     */
    override fun setWithdrawEnabled(enabled: Boolean) {
        this.withdrawEnable = enabled
    }

    /**
     * When the caller gives neither location and the profile has hasGuide set, the on-screen
     * ivAniRight and ivAniLeft anchors serve as the two start points. Otherwise the caller's
     * locations pass through unchanged, and a null one skips its flight in startTicketFlyAnim.
     */
    override fun showBalanceChange(layer: ViewGroup, lottieLocation: IntArray?, withdrawLocation: IntArray?, userProfile: UserProfile) {
        val dialogLocation: IntArray?

        val locationOk = lottieLocation == null && withdrawLocation == null
        if (locationOk && userProfile.hasGuide) {
            dialogLocation = ViewLocator.getLocation(ivAniLeft)
            val lottieLocation2 = ViewLocator.getLocation(ivAniRight)
            applyBalanceChange(layer, lottieLocation2, dialogLocation, userProfile)

        } else {
        dialogLocation = withdrawLocation
        applyBalanceChange(layer, lottieLocation, dialogLocation, userProfile)
        }


    }

    /**
     * Cancelling stops update listeners from writing to views after detach; the entries stay in
     * the map.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        for ((t, u) in animatorSetMap) {
            u.cancel()
        }
    }

    /**
     * Starts three independent async fetches, each updating only its own views. It also reassigns
     * both click listeners on every call, replacing the earlier ones.
     */
    override fun refresh() {
        DataCenter.instance.getBalanceInfo {
            tvBalanceNum.text = it.showBalance
            tvBalanceNumUnit.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }

        // Only the second callback value is shown, written as text into tvTicketNum.
        DataCenter.instance.refreshUserExpAndLevel{ _, b ->
            tvTicketNum.text = "$b"
        }

        UserCenter.instance.fetchUserInfo(true) { bean ->
            if (bean != null) {
                // A null bean leaves the avatar as it is. Empty bindInfo means the default icon.
                // Otherwise bindInfoPrimary is preferred, with bindInfoFallback used when it is
                // empty, and the image is loaded circle-cropped through Glide.
                if (bean.bindInfo.isNullOrEmpty()) {
                    hasHeadImage = false
                    userHeadIv.setImageResource(R.drawable.drama_user_head_default_icon)
                } else {
                    hasHeadImage = true
                    val imageUrl = if (!bean.bindInfoPrimary.isNullOrEmpty()) {
                        bean.bindInfoPrimary
                    } else {
                        bean.bindInfoFallback
                    }
                    GlideHelper.getRequestManager(userHeadIv.context)
                        .load(imageUrl)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(userHeadIv)
                }
            }
        }

        userHeadIv.setOnClickListener {
            onUserHeadClick(it)
        }

        withdrawals.setOnClickListener {
            onWithdrawClick(it)
        }
    }

    /**
     * Writes the final values at once; animateBalanceHint then rewinds the balance text to the old
     * amount and counts it up again. Previous flying icons are cleared before three new rounds
     * start.
     */
    private fun applyBalanceChange(layer: ViewGroup, lottieLocation: IntArray?, withdrawLocation: IntArray?, userProfile: UserProfile) {
        // Locations are taken before any text changes. startTicketFlyAnim reads indexes 0 and 1 as
        // position and indexes 2 and 3 as width and height.
        val ivTicketNumLocation = ViewLocator.getLocation(ivTicketNum)
        var ivBalanceNumLocation = ViewLocator.getLocation(ivBalanceNum)

        tvBalanceNum.text = userProfile.balance.toString()
        tvBalanceNumUnit.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        tvBalanceAdd.text = "+${userProfile.awardBalance}"
        tvBalanceAddUnit.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        tvBalanceAdd.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        ivBalanceNum.setImageResource(R.drawable.hh_drama_detail_red_pocket)
        ivTicketNum.setImageResource(R.drawable.hh_drama_detail_exp)

        ivExpAdd.setImageResource(R.drawable.hh_drama_detail_exp)
        tvExpAdd.text = "+${userProfile.awardExp}"
        tvTicketNum.text = userProfile.userLevel.toString()

        // Nulling this when there is no exp award suppresses the exp-icon flight in every
        // startTicketFlyAnim call below.
        var expNumLocation2 : IntArray? = ivTicketNumLocation
        if (userProfile.awardExp > 0) {
            llTicketNum.visibility = VISIBLE
            // With a null number view and an empty oldNum, only the icon pulses and the rise tip
            // shows; tvTicketNum keeps the userLevel set above.
            animateBalanceHint(llTicketNum, ivTicketNum, null, "", "${userProfile.awardExp}", llExpAddTip, "")
        }else{
            expNumLocation2 = null
        }


        var balanceNumLocation2 : IntArray? = ivBalanceNumLocation
        if (userProfile.awardBalance > 0.0) {
            // The starting number is balance minus awardBalance, computed by ArithUtils. For
            // example, a balance of 12.8 with an award of 0.3 counts up from 12.5 before
            // formatting.
            animateBalanceHint(llBalanceNum, ivBalanceNum, tvBalanceNum, ArithUtils.formatDecimal(ArithUtils.subtract2(userProfile.balance, userProfile.awardBalance)), userProfile.awardBalance.toString(), llBalanceAddTip, "")
        }else{
            balanceNumLocation2 = null
        }

        // startTicketFlyAnim never removes its icons, which stay in layer scaled to zero, so each
        // new round clears the previous round's views here.
        layer.removeAllViews()
        // Three identical flights staggered by 0, 100 and 200 ms make a short trail of icons.
        startTicketFlyAnim(lottieLocation, withdrawLocation, expNumLocation2, this, layer, balanceNumLocation2, 0)
        startTicketFlyAnim(lottieLocation, withdrawLocation, expNumLocation2, this, layer, balanceNumLocation2, 100)
        startTicketFlyAnim(lottieLocation, withdrawLocation, expNumLocation2, this, layer, balanceNumLocation2, 200)
    }

    /**
     * Runs two independent flights, and each needs both of its locations to be non-null. The first
     * goes from lottieIconLocation to ticketLocation over 800 ms. The second flies a red-pocket
     * icon from ivLocation to exchangeLocation over 500 ms.
     */
    private fun startTicketFlyAnim(lottieIconLocation: IntArray?, ivLocation: IntArray?, ticketLocation: IntArray?, root: DramaBalanceView2, layer: ViewGroup, exchangeLocation: IntArray?, delay:Long) {
        if (lottieIconLocation != null && ticketLocation != null) {
            // This flight starts only when the mode callback fires. Modes 4 and 5 use the exp
            // image and other modes use the ticket image.
            OperateModeUtil.getInstance().getOperateMode {operateMode ->
                val flyIv = ImageView(root.context)
                val flyIvParams = FrameLayout.LayoutParams(lottieIconLocation[2], lottieIconLocation[3])
                flyIv.scaleType = ImageView.ScaleType.FIT_XY
                if(operateMode == 4 || operateMode == 5) {
                    flyIv.setImageResource(R.drawable.hh_drama_detail_exp)
                }else{
                    flyIv.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                }
                layer.addView(flyIv, flyIvParams)

                val startX = lottieIconLocation[0].toFloat()
                // Centres the icon on the target. A target at x 300 that is 60 wide, with an icon
                // 40 wide, gives 300 + (60 - 40) / 2 = 310.
                val endX = ticketLocation[0].toFloat() + (ticketLocation[2] - lottieIconLocation[2]) / 2f
                val startY = lottieIconLocation[1].toFloat()
                val endY = ticketLocation[1].toFloat() + (ticketLocation[3] - lottieIconLocation[3]) / 2f

                // The icon is added to the FrameLayout layer at its default top-left spot, so its
                // translation acts as its position within layer.
                flyIv.translationX = startX
                flyIv.translationY = startY
                val flyAnim = AnimatorSet()
                val txAnim = ValueAnimator.ofFloat(startX, endX)
                // The strong overshoot tension makes the horizontal path swing past the target
                // before settling, while vertical motion stays linear. The scale goes from 1 to 0,
                // so the icon vanishes on arrival.
                txAnim.interpolator = OvershootInterpolator(20f)
                txAnim.duration = 800
                txAnim.addUpdateListener {
                    flyIv.translationX = it.animatedValue as Float
                }

                val tyAnim = ValueAnimator.ofFloat(startY, endY)
                tyAnim.interpolator = LinearInterpolator()
                tyAnim.duration = 800
                tyAnim.addUpdateListener {
                    flyIv.translationY = it.animatedValue as Float
                }

                val scAnim = ValueAnimator.ofFloat(1f, 0f)
                scAnim.interpolator = LinearInterpolator()
                scAnim.duration = 800
                scAnim.addUpdateListener {
                    flyIv.scaleX = it.animatedValue as Float
                    flyIv.scaleY = it.animatedValue as Float
                }

                flyAnim.playTogether(txAnim, tyAnim, scAnim)
                flyAnim.startDelay = delay
                flyAnim.start()
            }
        }

        if (ivLocation != null && exchangeLocation != null) {
            val flyIv = ImageView(root.context)
            val flyIvParams = FrameLayout.LayoutParams(ivLocation[2], ivLocation[3])
            flyIv.scaleType = ImageView.ScaleType.FIT_XY
            flyIv.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            layer.addView(flyIv, flyIvParams)

            val startX = ivLocation[0].toFloat()
            val endX = exchangeLocation[0].toFloat() + (exchangeLocation[2] - ivLocation[2]) / 2f
            val startY = ivLocation[1].toFloat()
            val endY = exchangeLocation[1].toFloat() + (exchangeLocation[3] - ivLocation[3]) / 2f

            flyIv.translationX = startX
            flyIv.translationY = startY
            val flyAnim = AnimatorSet()
            val txAnim = ValueAnimator.ofFloat(startX, endX)
            // A lower tension of 1 than the 20 used for the first flight gives a milder swing over
            // a shorter 500 ms.
            txAnim.interpolator = OvershootInterpolator(1f)
            txAnim.duration = 500
            txAnim.addUpdateListener {
                flyIv.translationX = it.animatedValue as Float
            }

            val tyAnim = ValueAnimator.ofFloat(startY, endY)
            tyAnim.interpolator = LinearInterpolator()
            tyAnim.duration = 500
            tyAnim.addUpdateListener {
                flyIv.translationY = it.animatedValue as Float
            }

            val scAnim = ValueAnimator.ofFloat(1f, 0f)
            scAnim.interpolator = LinearInterpolator()
            scAnim.duration = 500
            scAnim.addUpdateListener {
                flyIv.scaleX = it.animatedValue as Float
                flyIv.scaleY = it.animatedValue as Float
            }

            flyAnim.playTogether(txAnim, tyAnim, scAnim)
            flyAnim.startDelay = delay
            flyAnim.start()
        }
    }

    /**
     * Pulses the icon, counts the number text up from oldNum by addNum, and optionally floats the
     * rise tip upward. Any earlier sets on the same views are cancelled first.
     */
    private fun animateBalanceHint(balanceLayout: View, balanceIcon: ImageView, balanceNum: TextView?, oldNum: String, addNum: String, balanceRiseView: View?, unit: String) {
        // Cancelling prevents two count animations from writing to the same text view at once.
        val animatorSet = animatorSetMap[balanceLayout]
        animatorSet?.cancel()

        val btIconAnimatorSet = AnimatorSet()

        // After 500 ms the icon scales 1 to 1.2 to 1 in 100 ms, and repeatCount 1 plays that once
        // more, so two pulses end near 700 ms.
        val iconScaleAnim = ValueAnimator.ofFloat(1f, 1.2f, 1f)
        iconScaleAnim.interpolator = LinearInterpolator()
        iconScaleAnim.repeatCount = 1
        iconScaleAnim.startDelay = 500
        iconScaleAnim.duration = 100
        iconScaleAnim.addUpdateListener {
            balanceIcon.scaleX =  it.animatedValue as Float
            balanceIcon.scaleY =  it.animatedValue as Float
        }

        // Over 200 ms each frame shows oldNum plus addNum times the animated fraction, and the end
        // listener then writes the exact sum. An empty oldNum skips all text changes.
        val countAnim = ValueAnimator.ofFloat(0f, 1f)
        countAnim.interpolator = LinearInterpolator()
        countAnim.duration = 200
        countAnim.addListener(object : AnimatorListenerAdapter() {

            @SuppressLint("")
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The final text is the formatted sum from ArithUtils.addFormatted with unit
                // appended, replacing whatever the last frame left.
                if (!TextUtils.isEmpty(oldNum)) {
                    val  add = ArithUtils.addFormatted(oldNum, addNum)
                    balanceNum?.text = "$add$unit"
                }

            }
        })
        countAnim.addUpdateListener {
            if (!TextUtils.isEmpty(oldNum)) {
                var addAnim = ArithUtils.addFormatted(oldNum, ArithUtils.multiplyBig(addNum,
                    it.animatedValue.toString()).toString())
                // keep the animated number exactly as long as the starting one
                val padding = oldNum.length - addAnim.length
                // With oldNum "12.50", an intermediate "12.6" is padded to "12.60" and "12.615" is
                // cut to "12.61", so the width stays fixed.
                if (padding > 0) {
                    repeat(padding) {
                        addAnim += "0"
                    }
                } else {
                    addAnim = addAnim.substring(0, oldNum.length)
                }
                balanceNum?.text = "$addAnim$unit"
            }
        }

        // The pulse and the count share one set stored under balanceLayout, so the next call for
        // this layout cancels both.
        btIconAnimatorSet.playTogether(iconScaleAnim, countAnim)
        animatorSetMap[balanceLayout] = btIconAnimatorSet
        btIconAnimatorSet.start()

        // The tip is reset to transparent and dp64 below its place. After 400 ms it fades in over
        // 100 ms, rises over 1000 ms and fades out over 100 ms, ending at about 1.6 s still
        // VISIBLE but with alpha 0.
        if (balanceRiseView != null) {
            balanceRiseView.alpha = 0f
            balanceRiseView.visibility = View.VISIBLE
            balanceRiseView.translationY = dp64
            // The rise tip has its own map entry, so it is cancelled separately from the counter
            // set above.
            val riseAlphaAnimatorSet = animatorSetMap[balanceRiseView]
            riseAlphaAnimatorSet?.cancel()
            val alphaAnimatorSet = AnimatorSet()
            val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).let {
                it.interpolator = LinearInterpolator()
                it.duration = 100
                it.addUpdateListener { animatedValue ->
                    balanceRiseView.alpha = animatedValue.animatedValue as Float
                }
                it
            }

            val translationYAnimator = ValueAnimator.ofFloat(dp64, 0f).let {
                it.interpolator = LinearInterpolator()
                it.duration = 1000
                it.addUpdateListener { animatedValue ->
                    balanceRiseView.translationY = animatedValue.animatedValue as Float
                }

                it
            }

            val hintAlphaAnimator = ValueAnimator.ofFloat(1f, 0f).let {
                it.interpolator = LinearInterpolator()
                it.duration = 100
                it.addUpdateListener { animatedValue ->
                    balanceRiseView.alpha = animatedValue.animatedValue as Float
                }
                it
            }

            alphaAnimatorSet.playSequentially(alphaAnimator, translationYAnimator, hintAlphaAnimator)
            alphaAnimatorSet.startDelay = 400
            animatorSetMap[balanceRiseView] = alphaAnimatorSet
            alphaAnimatorSet.start()
        }
    }

    /**
     * Once an avatar image is shown, a tap is only tracked. Otherwise the user info is refreshed,
     * except on the default channel when userId equals a value from StringDecryptor.decrypt. The
     * tracking call is made on each return path.
     */
    @SensorsDataInstrumented
    private fun onUserHeadClick(view: View) {
        if (hasHeadImage) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val userInfo = ComponentManager.instance.userProvider.getUserInfo()
        val userId = userInfo.userId

        val condition = if (ChannelGate.isDefaultChannel(context)) {
            // On a match, the results of the two further decrypt calls are discarded and no
            // refresh happens.
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == userId) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                false
            } else {
                true
            }
        } else {
            true
        }

        if (condition) {
            UserCenter.instance.refreshUserInfo {
                // refresh reloads all three data sources and rebinds both click listeners.
                refresh()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onWithdrawClick(view: View) {
        if (!withdrawEnable) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val activity = ActivityUtils.getActivityByContext(context)
        if (activity != null) {
            DramaRouterPath.jumpToWithdraw(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
