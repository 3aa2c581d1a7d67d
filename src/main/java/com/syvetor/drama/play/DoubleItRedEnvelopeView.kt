/*
 * The layout is inflated into the view itself, and child views are looked up lazily on first use.
 * Only one reward animation runs at a time: a new one cancels the previous one, and detaching
 * cancels it too. Text changes after the animation are left to AnimationEndTextListener. The
 * public callbacks are stored here for the host to set.
 */
package com.syvetor.drama.play

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.syvetor.drama.R
import unnamed.ViewLocator

//进度红包视图：余额、红包图标与“+奖励”提示；翻倍/领取的结果由各回调交给宿主
class DoubleItRedEnvelopeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var hideCallback: (() -> Unit)? = null
    var tipDismissCallback: (() -> Unit)? = null
    var successCallback: (() -> Unit)? = null
    var stringCallback: ((String?) -> Unit)? = null

    /**
     * The !! throws on first access if the inflated layout lacks this id.
     */
    private val balanceNumText: TextView by lazy { findViewById<TextView>(R.id.tv_balance_num)!! }
    private val balanceAddText: TextView by lazy { findViewById<TextView>(R.id.tv_balance_add)!! }
    private val balanceAddTipLayout: View by lazy { findViewById<View>(R.id.ll_balance_add_tip)!! }
    private val redPocketImage: ImageView by lazy { findViewById<ImageView>(R.id.iv_red_pocket)!! }
    private var rewardAnimator: Animator? = null

    init {
        View.inflate(context, R.layout.gz_drama_view_doubleit_red_envelope2, this)
    }

    fun getBalanceNumTextOf(): TextView = balanceNumText

    fun getRedPocketViewOf(): View = redPocketImage

    //奖励到账：红包从 from 处按 scale 缩回原位，“+奖励”提示淡入淡出，结束后余额加上奖励
    fun showRewardAnimation(oldBalance: String, addBalance: String, from: IntArray?, scale: Float) {
        balanceNumText.text = oldBalance
        balanceAddText.text = "+$addBalance"
        // A set that is cancelled still signals its end to its listener, so the earlier
        // AnimationEndTextListener also gets its end call.
        rewardAnimator?.cancel()
        val parts = mutableListOf<Animator>()
        // The fly-in needs at least two coordinates; without them only the tip fades.
        if (from != null && from.size >= 2) {
            val to = ViewLocator.locate(redPocketImage)
            // The image starts offset by from minus to and slides back to zero. For example, from
            // (500, 900) with to (300, 200) starts shifted by (200, 700).
            parts.add(ObjectAnimator.ofFloat(redPocketImage, View.TRANSLATION_X, (from[0] - to[0]).toFloat(), 0f))
            parts.add(ObjectAnimator.ofFloat(redPocketImage, View.TRANSLATION_Y, (from[1] - to[1]).toFloat(), 0f))
            parts.add(ObjectAnimator.ofFloat(redPocketImage, View.SCALE_X, scale, 1f))
            parts.add(ObjectAnimator.ofFloat(redPocketImage, View.SCALE_Y, scale, 1f))
        }
        balanceAddTipLayout.visibility = View.VISIBLE
        // Four evenly spaced keyframes over 1300 ms. The tip fades in over about the first 433 ms,
        // holds, then fades out, so it ends invisible while still VISIBLE.
        parts.add(ObjectAnimator.ofFloat(balanceAddTipLayout, View.ALPHA, 0f, 1f, 1f, 0f))
        val set = AnimatorSet()
        set.playTogether(parts)
        set.duration = 1300L
        // The listener receives both amounts and this view; all end handling lives there.
        set.addListener(AnimationEndTextListener(oldBalance, addBalance, this))
        rewardAnimator = set
        set.start()
    }

    override fun onDetachedFromWindow() {
        // Stops the animation from running on a view that is no longer in a window.
        rewardAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}
