/*
 * Drives a balance bar that, when a reward arrives, rolls two counter rows up to their new values
 * and flies icons into them. showSuccessMovieTicketAni, also reached through onAward, reads the
 * operate mode and fills both rows from the UserProfile. For each award above zero it calls
 * animateReward with the old value (current minus award) and the award. It then clears the
 * supplied overlay and calls startIvMoveTickectBalanceAni three times with delays of 0, 100 and
 * 200 ms; each call adds fresh image views that fly to the target icons. runningAnimators is the
 * shared state: it keeps the latest AnimatorSet per view so a new award cancels the previous one,
 * and detaching cancels them all.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import com.syvetor.drama.util.OperateModeUtil
import unnamed.ArithUtils
import unnamed.BalanceChildView
import unnamed.DimenUtils
import unnamed.IDramaBalanceView
import unnamed.StringDecryptor
import unnamed.UserProfile
import unnamed.ViewLocator

/**
 * 短剧余额视图 1
 */
class DramaBalanceView1 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null

) : FrameLayout(context, attrs), IDramaBalanceView, BalanceChildView {

    /**
     * Resolved on first use. It is the distance the add tips start below their resting place
     * before animateReward slides them up to translation 0.
     */
    private val dp64Px: Float by lazy { DimenUtils.getDimenFloat(R.dimen.gz_dp_64) }

    /**
     * Keyed by the animated view. animateReward cancels the old set and then replaces the entry on
     * each run, so at most one set per view is tracked. onDetachedFromWindow walks this map to
     * cancel everything.
     */
    private val runningAnimators = HashMap<View, AnimatorSet>()


    /**
     * Each child lookup is lazy and non-null asserted. It only works after the init block has
     * inflated the layout into this view; touching one earlier throws.
     */
    private val ticketNumLayout: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.ll_ticket_num)!!
    }
    private val ticketNumIcon: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_ticket_num)!!
    }
    private val ticketNumText: TextView by lazy {
        findViewById<TextView>(R.id.tv_ticket_num)!!
    }
    private val ticketNumUnitText: TextView by lazy {
        findViewById<TextView>(R.id.tv_ticket_num_unit)!!
    }

    private val balanceNumLayout: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.ll_balance_num)!!
    }
    private val balanceAddTipLayout: View by lazy {
        findViewById<View>(R.id.ll_balance_add_tip)!!
    }
    private val expAddTipLayout: View by lazy {
        findViewById<View>(R.id.ll_exp_add_tip)!!
    }
    private val expAddIcon: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_exp_add)!!
    }
    private val expAddText: TextView by lazy {
        findViewById<TextView>(R.id.tv_exp_add)!!
    }
    private val expAddUnitText: TextView by lazy {
        findViewById<TextView>(R.id.tv_exp_add_unit)!!
    }


    private val balanceAddUnitText: TextView by lazy {
        findViewById<TextView>(R.id.tv_balance_add_unit)!!
    }
    private val balanceAddIcon: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_balance_add)!!
    }
    private val balanceNumIcon: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_balance_num)!!
    }
    private val balanceNumText: TextView by lazy {
        findViewById<TextView>(R.id.tv_balance_num)!!
    }
    private val balanceNumUnitText: TextView by lazy {
        findViewById<TextView>(R.id.tv_balance_num_unit)!!
    }
    private val balanceAddText: TextView by lazy {
        findViewById<TextView>(R.id.tv_balance_add)!!
    }


    /**
     * Inflation must come first because the unit text assignments below resolve the lazy child
     * views.
     */
    init {
        inflate(context, R.layout.gz_drama_balance_1, this)

        // Unit labels get their initial text here. showSuccessMovieTicketAni overwrites them per
        // mode, and blanks the balance units in mode 4 or 5.
        ticketNumUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        expAddUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceNumUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        balanceAddUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * The same animated value drives both axes, so the view scales uniformly. The cast needs a
     * Float animator, and every animator here is built with ofFloat.
     */
    private fun updateScale(view: View, anim: ValueAnimator) {
        view.scaleX = anim.animatedValue as Float
        view.scaleY = anim.animatedValue as Float
    }

    /**
     * The alpha helpers are identical: each copies the animator's current float into alpha. Only
     * the start and end values passed to ofFloat decide whether the view fades in or out.
     */
    private fun updateAlphaFadeOut(view: View, anim: ValueAnimator) {
        view.alpha = anim.animatedValue as Float
    }

    private fun updateTranslationY(view: View, anim: ValueAnimator) {
        view.translationY = anim.animatedValue as Float
    }

    private fun updateAlphaFadeIn(view: View, anim: ValueAnimator) {
        view.alpha = anim.animatedValue as Float
    }

    private fun updateAlphaFadeOutLate(view: View, anim: ValueAnimator) {
        view.alpha = anim.animatedValue as Float
    }

    private fun updateAlphaShow(view: View, anim: ValueAnimator) {
        view.alpha = anim.animatedValue as Float
    }


    // 数字滚动时刷新文本
    private fun updateCountText(
        startCount: String,
        unitDisplay1: String, numberText: TextView, unitDisplay2: String, animator: ValueAnimator
    ) {

        // Scales the award by the animator fraction, which runs from 0 to 1, to get the part added
        // so far; the next line adds that part to the start value.
        val addCount = ArithUtils.multiplyBig(unitDisplay1, animator.animatedValue.toString())

        var newText = ArithUtils.addFormatted(startCount, addCount.toString())

        // 位数对齐
        val lengthDifference = startCount.length - newText.length
        // The result is forced to exactly startCount's length so the number keeps a fixed width
        // while it rolls. For example, startCount "12" with newText "14.5" gives a difference of
        // -2 and keeps "14". startCount "10" with newText "9" gives 1 and pads to "90". substring
        // is reached only when newText is at least as long as startCount, so it cannot run past
        // the end.
        if (lengthDifference > 0) {
            // newText 比 startCount 短时在末尾补零
            repeat(lengthDifference) {
                newText += "0"
            }
        } else {
            // 否则取前 startCount.length 个字符
            newText = newText.substring(0, startCount.length)
        }
        // 设置文本，末尾加上 unitDisplay2
        numberText.text = newText + unitDisplay2
    }


    /**
     * Plays the arrival animation on one counter row and, if given, a rising tip. The row set
     * starts all its animators together at 0 ms: fade in 0–150 ms, count roll 0–200 ms, icon pulse
     * 500–700 ms, fade out 1800–1950 ms. The tip set runs 400–1600 ms. Once the set finishes, the
     * row is left at alpha 0 but still VISIBLE. unitDisplay1 is the award amount and unitDisplay2
     * the suffix appended to the text.
     */
    private fun animateReward(
        rewardLayout: View,
        rewardIcon: View,
        rewardText: TextView,
        startCount: String,
        unitDisplay1: String,
        rewardLayoutAdd: View?,
        unitDisplay2: String
    ) {

        // 取消该视图上正在执行的动画
        var animatorSet = runningAnimators[rewardLayout]
        // Cancelling the previous set stops its fades part-way, and the new set restarts from
        // alpha 0, so rapid awards restart instead of overlapping. If the old count animator was
        // still running, cancelling also fires its end listener. That writes the older award's
        // final text just before the new roll overwrites it.
        animatorSet?.cancel()


        animatorSet = AnimatorSet()


        // 渐显动画
        rewardLayout.visibility = View.VISIBLE
        // 动画属性 alpha 透明度渐变
        val alphaShow = ValueAnimator.ofFloat(0f, 1f).apply {
            // Fades the row in over 150 ms from the moment the set starts.
            interpolator = LinearInterpolator()
            duration = 150
            addUpdateListener { anim ->
                updateAlphaShow(rewardLayout, anim)
            }
        }


        // 图标放大动画
        val scaleUpAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1.0f).apply {
            interpolator = LinearInterpolator()
            // With repeatCount 1, the 1 → 1.2 → 1 pulse plays twice at 100 ms each, after a 500 ms
            // delay.
            repeatCount = 1
            startDelay = 500
            duration = 100
            addUpdateListener { anim ->
                updateScale(rewardIcon, anim)
            }
        }

        // 数字变化动画
        val rewardCountAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 200
            // The end listener writes the exact sum. The per-frame text is trimmed or padded to
            // the old width, so the last frame may not show the true total.
            addListener(CountTextEndListener(startCount, unitDisplay1, rewardText, unitDisplay2))
            addUpdateListener { anim ->

                // 刷新数字文本
                updateCountText(startCount, unitDisplay1, rewardText, unitDisplay2, anim)

            }
        }

        // Hides the row again after 1.8 s; this start delay places it well after the other three
        // animators have ended.
        val alphaGone = ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = LinearInterpolator()
            startDelay = 1800
            duration = 150
            addUpdateListener { anim ->

                updateAlphaFadeOut(rewardLayout, anim)
            }
        }


        // playTogether starts all four at once, so their ordering comes only from each child's
        // startDelay.
        animatorSet?.playTogether(
            alphaShow,
            scaleUpAnimator,
            rewardCountAnimator,
            alphaGone
        )


        if (animatorSet != null) {

            // Stored before start so that a later call or a detach can cancel this set.
            this.runningAnimators[rewardLayout] = animatorSet
            animatorSet.start()
        }


        // 新增提示：渐显、上移、渐隐
        if (rewardLayoutAdd != null) {




            // The tip is reset to transparent and 64 dp lower before its delayed set runs. This
            // keeps it from showing at its old position during the 400 ms delay.
            rewardLayoutAdd.alpha = 0f
            rewardLayoutAdd.visibility = View.VISIBLE


            rewardLayoutAdd.translationY = dp64Px
            // 取消该视图上正在执行的动画
            animatorSet = runningAnimators[rewardLayoutAdd]
            // Same per-view cancellation as for the row, keyed by the tip view.
            animatorSet?.cancel()


            animatorSet = AnimatorSet()


            // 渐显动画
            val alphaShow = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener { anim ->

                    updateAlphaFadeIn(rewardLayoutAdd, anim)

                }
            }


            // 向上移动

            val moveTop = ValueAnimator.ofFloat(dp64Px, 0f).apply {
                // Slides the tip up to its layout position over one second while it is fully
                // opaque.
                interpolator = LinearInterpolator()
                duration = 1000
                addUpdateListener { anim ->

                    updateTranslationY(rewardLayoutAdd, anim)
                }
            }


            // 渐隐动画
            val alphaHide = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 100
                addUpdateListener { anim ->

                    updateAlphaFadeOutLate(rewardLayoutAdd, anim)
                }
            }


            // Sequential order gives fade in, rise, then fade out. The 400 ms set delay starts the
            // tip after the row has faded in.
            animatorSet?.playSequentially(alphaShow, moveTop, alphaHide)
            animatorSet?.startDelay = 400


            if (animatorSet != null) {

                this.runningAnimators[rewardLayoutAdd] = animatorSet
                animatorSet.start()
            }
        }
    }


    /**
     * 移动电影票余额动画
     */
    private fun startIvMoveTickectBalanceAni(
        moveTickectLocation: IntArray?,
        redPocketLocation: IntArray?,
        ticket_num_icon_location: IntArray?,
        fl_ani: ViewGroup,
        balance_num_icon_location: IntArray?,
        delay: Long
    ) {
        // 电影票动画
        if (moveTickectLocation != null && ticket_num_icon_location != null) {

            // Only the ticket flight waits for the operate mode callback, and it uses the exp
            // image in mode 4 or 5. The red pocket flight below is created directly, so its timing
            // relative to this one depends on when the callback runs.
            OperateModeUtil.getInstance().getOperateMode { instance ->

                var ivMoverTickect = ImageView(context)
                // Location arrays are read as [x, y, width, height], and the flying image takes
                // the source's width and height.
                val imgParams: FrameLayout.LayoutParams =
                    FrameLayout.LayoutParams(moveTickectLocation[2], moveTickectLocation[3])
                ivMoverTickect.scaleType = ImageView.ScaleType.FIT_XY
                if (instance == 4 || instance == 5) {
                    ivMoverTickect.setImageResource(R.drawable.hh_drama_detail_exp)
                } else {
                    ivMoverTickect.setImageResource(R.drawable.hh_drama_detail_move_tickect)
                }
                fl_ani.addView(ivMoverTickect, imgParams)

                val startX = moveTickectLocation[0].toFloat()
                // The end point centres the flying image over the target icon. For a 60 px wide
                // source and a 40 px icon at x 300, endX = 300 − (60 − 40) / 2 = 290. The image
                // then spans 290–350, centred on the icon's middle at 320.
                val endX =
                    ticket_num_icon_location[0] - (moveTickectLocation[2] - ticket_num_icon_location[2]) / 2.0f
                val startY = moveTickectLocation[1].toFloat()
                val endY =
                    ticket_num_icon_location[1] - (moveTickectLocation[3] - ticket_num_icon_location[3]) / 2.0f

                // Position is set purely through translation from fl_ani's origin, because the
                // added view's layout params carry no margins or gravity.
                ivMoverTickect.translationX = startX
                ivMoverTickect.translationY = startY

                // 创建AnimatorSet
                val animatorSet = AnimatorSet()

                // 创建X轴平移属性动画
                val translationXAnimator =
                    ValueAnimator.ofFloat(startX, endX).apply {
                        // Only X uses OvershootInterpolator while Y stays linear, so X runs ahead
                        // of Y and passes the target slightly before settling, which bends the
                        // path.
                        interpolator = OvershootInterpolator()
                        duration = 800
                        addUpdateListener { animation ->
                            ivMoverTickect.translationX = animation.animatedValue as Float
                        }
                    }

                // 创建Y轴平移属性动画
                val translationYAnimator =
                    ValueAnimator.ofFloat(startY, endY).apply {
                        interpolator = LinearInterpolator()
                        duration = 800
                        addUpdateListener { anim ->
                            updateTranslationY(ivMoverTickect, anim)
                        }
                    }

                // 缩小消失动画
                val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                    // Despite its name, this animator shrinks the image from full size to zero
                    // over the same 800 ms; it does not change alpha.
                    interpolator = LinearInterpolator()
                    duration = 800
                    addUpdateListener { anim ->
                        updateScale(ivMoverTickect, anim)
                    }
                }


                // The flying views are not removed here. They stay in fl_ani at scale 0 until the
                // next showSuccessMovieTicketAni call clears it.
                animatorSet?.playTogether(
                    translationXAnimator,
                    translationYAnimator,
                    alphaAnimator
                )


                // The delay staggers the three copies that showSuccessMovieTicketAni creates per
                // award.
                animatorSet?.startDelay = delay
                animatorSet?.start()
            }
        }


        // 红包动画
        if (redPocketLocation != null && balance_num_icon_location != null) {
            // The red pocket flight uses the same geometry as the ticket flight, but it always
            // shows the red pocket image and runs for 500 ms.
            var ivMoverRedPocket = ImageView(context)
            val imgParams: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(redPocketLocation[2], redPocketLocation[3])
            ivMoverRedPocket.scaleType = ImageView.ScaleType.FIT_XY
            ivMoverRedPocket.setImageResource(R.drawable.hh_drama_detail_red_pocket)
            fl_ani.addView(ivMoverRedPocket, imgParams)


            val startX = redPocketLocation[0].toFloat()
            val endX =
                balance_num_icon_location[0] - (redPocketLocation[2] - balance_num_icon_location[2]) / 2.0f
            val startY = redPocketLocation[1].toFloat()
            val endY =
                balance_num_icon_location[1] - (redPocketLocation[3] - balance_num_icon_location[3]) / 2.0f


            ivMoverRedPocket.translationX = startX
            ivMoverRedPocket.translationY = startY


            val animatorSet = AnimatorSet()


            // 创建X轴平移属性动画
            val translationXAnimator =
                ValueAnimator.ofFloat(startX, endX).apply {
                    // X overshoots and Y is linear, and the image shrinks to zero; all three run
                    // over 500 ms.
                    interpolator = OvershootInterpolator()
                    duration = 500
                    addUpdateListener { animation ->
                        ivMoverRedPocket.translationX = animation.animatedValue as Float
                    }
                }

            // 创建Y轴平移属性动画
            val translationYAnimator =
                ValueAnimator.ofFloat(startY, endY).apply {
                    interpolator = LinearInterpolator()
                    duration = 500
                    addUpdateListener { anim ->
                        updateTranslationY(ivMoverRedPocket, anim)
                    }
                }

            // 缩小消失动画
            val alphaAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = LinearInterpolator()
                duration = 500
                addUpdateListener { anim ->
                    updateScale(ivMoverRedPocket, anim)
                }
            }


            animatorSet?.playTogether(
                translationXAnimator,
                translationYAnimator,
                alphaAnimator
            )


            animatorSet?.startDelay = delay
            animatorSet?.start()
        }


    }




    /**
     * Nested rather than inner, so it holds only the values and the TextView passed in. On end it
     * sets the text to start plus award, with unitDisplay2 appended.
     */
    class CountTextEndListener(
        private val startCount: String,
        private val unitDisplay1: String,
        private val rewardText: TextView,
        private val unitDisplay2: String
    ) : AnimatorListenerAdapter() {
        @SuppressLint("")
        override fun onAnimationEnd(animation: Animator) {
            // Runs when the count animator ends, and also after it is cancelled, so either way the
            // row's text is left at start plus award.
            super.onAnimationEnd(animation)
            // 收尾数字
            val endCount = ArithUtils.addFormatted(startCount, unitDisplay1)
            rewardText.text = endCount + unitDisplay2
        }

    }


    //播放页余额栏的奖励飞入动画即本视图的奖励到账动画
    override fun onAward(rootView: ViewGroup, from: IntArray?, to: IntArray?, awardFrom: UserProfile) {
        // rootView becomes the fly-in overlay, from is the ticket start location and to is the red
        // pocket start location.
        showSuccessMovieTicketAni(rootView, from, to, awardFrom)
    }

    /**
     * 展示奖励到账动画
     */
    override fun showSuccessMovieTicketAni(
        fl_ani: ViewGroup,
        moveTickectLocation: IntArray?,
        redPocket_location: IntArray?,
        userInfo: UserProfile
    ) {


        // All row content and animation is set inside the mode callback. Modes 4 and 5 swap the
        // two rows' roles; every other mode uses the ticket and balance layout.
        OperateModeUtil.getInstance().getOperateMode { instance ->

            // 获取图标坐标
            var ticket_num_icon_location: IntArray? = null
            var balance_num_icon_location: IntArray? = null

            // In mode 4 or 5 the target locations are swapped. The ticket-path flight, which uses
            // the exp image, lands on balanceNumIcon. The red pocket flight lands on
            // ticketNumIcon. Both match the icons set below.
            if (instance == 4 || instance == 5) {

                balance_num_icon_location = ViewLocator.locate(ticketNumIcon)
                ticket_num_icon_location = ViewLocator.locate(balanceNumIcon)



                // The ticket row is repurposed for the red pocket amount. Its count shows
                // userInfo.userId and its tip shows "+" followed by sessionToken.
                ticketNumIcon.setImageResource(R.drawable.hh_drama_detail_red_pocket)
                expAddIcon.setImageResource(R.drawable.hh_drama_detail_red_pocket)

                ticketNumText.text = "${userInfo.userId}"
                ticketNumUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                expAddText.text = "+${userInfo.sessionToken}"
                expAddUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())


                val img = R.drawable.hh_drama_detail_exp
                balanceNumIcon.setImageResource(img)
                balanceAddIcon.setImageResource(img)


                // The balance row carries experience here. The tip colour goes through
                // Color.parseColor, which throws on a string it cannot parse.
                balanceAddText.text = "+${userInfo.awardExp}"
                balanceAddText.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
                // 注意：老数字为（原数字-新增数字）
                balanceNumText.text = "${(userInfo.userExp - userInfo.awardExp)}"
                // Both unit labels are blanked, and the roll below is given an empty suffix.
                balanceNumUnitText.text = ""
                balanceAddUnitText.text = ""

                // Only a positive award rolls this row. Otherwise the ticket-path location is
                // nulled, which also skips that flight.
                if (userInfo.awardExp > 0) {

                    animateReward(
                        balanceNumLayout,
                        balanceNumIcon,
                        balanceNumText,  // 老数字

                        "${(userInfo.userExp - userInfo.awardExp)}",
                        "${userInfo.awardExp}",
                        balanceAddTipLayout,
                        ""
                    )
                } else {
                    ticket_num_icon_location = null
                }

                // 红包金额
                if (userInfo.awardBalance > 0.00) {

                    // The old value is userId minus sessionToken, passed through formatDouble.
                    // Adding sessionToken back during the roll returns to userId's value, up to
                    // that formatting.
                    val format_new_balance_num = ArithUtils.formatDouble(
                        ArithUtils.subtractBig(
                            userInfo.userId,
                            userInfo.sessionToken
                        ).toDouble()
                    )

                    animateReward(
                        ticketNumLayout,
                        ticketNumIcon,
                        ticketNumText,  // 老数字

                        "$format_new_balance_num",
                        "${userInfo.sessionToken}",


                        expAddTipLayout,
                        ""
                    )
                } else {
                    // Without a balance award the red pocket flight is skipped.
                    balance_num_icon_location = null
                }

            } else {

                // In the default mode each flight lands on its own row's icon.
                ticket_num_icon_location = ViewLocator.locate(ticketNumIcon)
                balance_num_icon_location = ViewLocator.locate(balanceNumIcon)



                // The balance row shows userId, with "+" and sessionToken as its tip; both unit
                // labels are set.
                balanceNumText.text = "${userInfo.userId}"
                balanceNumUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                balanceAddText.text = "+${userInfo.sessionToken}"
                balanceAddUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                balanceAddText.setTextColor(Color.parseColor(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))

                balanceNumIcon.setImageResource(R.drawable.hh_drama_detail_red_pocket)

                val img = R.drawable.hh_drama_detail_move_tickect
                ticketNumIcon.setImageResource(img)
                expAddIcon.setImageResource(img)


                // The ticket tip shows the movie-ticket award, and its unit label is forced
                // visible.
                expAddText.text =
                    "+${userInfo.awardMovieTicket}"
                expAddUnitText.visibility = View.VISIBLE
                // 注意：老数字为（原数字-新增数字）
                ticketNumText.text = "${(userInfo.currMovieTicket - userInfo.awardMovieTicket)}"
                ticketNumUnitText.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

                // 电影票数量动画
                if (userInfo.awardMovieTicket > 0) {
                    // The old ticket count is current minus award, so the roll ends at
                    // currMovieTicket. A zero award instead nulls the ticket location and skips
                    // its flight.
                    animateReward(
                        ticketNumLayout,
                        ticketNumIcon,
                        ticketNumText,  // 老数字
                        "${(userInfo.currMovieTicket - userInfo.awardMovieTicket)}",
                        "${userInfo.awardMovieTicket}",
                        expAddTipLayout,
                        ""
                    )
                } else {
                    ticket_num_icon_location = null
                }


                // 红包金额
                if (userInfo.awardBalance > 0.00) {


                    // Same old-value derivation as in mode 4 or 5, here applied to the balance
                    // row.
                    val format_new_balance_num = ArithUtils.formatDouble(
                        ArithUtils.subtractBig(
                            userInfo.userId,
                            userInfo.sessionToken
                        ).toDouble()
                    )


                    animateReward(
                        balanceNumLayout,
                        balanceNumIcon,
                        balanceNumText,   // 老数字
                        "$format_new_balance_num",
                        "${userInfo.sessionToken}",
                        balanceAddTipLayout,
                        ""
                    )
                } else {
                    balance_num_icon_location = null
                }
            }

            // Clears the flight images left by the previous award. It runs after the rows have
            // started animating and before any new flight image is added.
            fl_ani.removeAllViews()

            // 依次延迟 100ms 启动
            startIvMoveTickectBalanceAni(
                moveTickectLocation,
                redPocket_location,
                ticket_num_icon_location,
                fl_ani,
                balance_num_icon_location,
                0
            )


            // Each call adds a fresh image per active flight, so one award can put up to six
            // images into fl_ani, 100 ms apart on each path.
            startIvMoveTickectBalanceAni(
                moveTickectLocation,
                redPocket_location,
                ticket_num_icon_location,
                fl_ani,
                balance_num_icon_location,
                100
            )


            startIvMoveTickectBalanceAni(
                moveTickectLocation,
                redPocket_location,
                ticket_num_icon_location,
                fl_ani,
                balance_num_icon_location,
                200
            )

        }


    }



    override fun reset() {
    }

    override fun setVisibleState(visible: Boolean) {
    }

    override fun refresh() {

    }

    /**
     * Cancelling each set also fires any running count end listeners, which leave the final text
     * in place. The map entries are kept after cancelling.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()


        // 取消所有动画
        runningAnimators.forEach { (view, value) ->

            value.cancel()
        }
    }


}
