/*
 * Implements a two-step purchase overlay drawn over the host screen: a first panel slides up with
 * routed content, and its button swaps in a second panel with goods detail content and a
 * three-second countdown. showDialog must run before showWithSource, because it stores the
 * activity whose fragment manager and navigation bar showWithSource uses; without it the detail
 * fragment is not attached. Each show and each step is reported to PageEventTracker with the
 * stored goods and source tag. hideWithAnimation slides the visible panel out and hides the
 * overlay, while the countdown-gated second button hides it at once and runs the dismiss callback.
 */
package com.syvetor.drama.innerbuy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.drama.R
import com.syvetor.drama.constant.DramaRouterPath
import kotlin.jvm.JvmOverloads
import unnamed.DimenUtils
import unnamed.PageEventTracker
import unnamed.StringDecryptor
import unnamed.UserInfo2

@SuppressLint("")
class DramaCustomer1Dialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(
    context, attrs
) {

    /**
     * Goods passed to showWithSource, kept only to be reported to the page tracker; it may be
     * null.
     */
    private  var callback: UserInfo2.MemberInfo.MemberGoods? = null

    private  var dismissCallback: Runnable? = null

    /**
     * Set by showDialog and null until then, which makes showWithSource skip attaching the detail
     * fragment and recoloring the navigation bar.
     */
    private  var activity: FragmentActivity? = null

    private  var sourceTag: String? = null

    /**
     * These lazy view lookups resolve only after the layout is inflated in init; reading one
     * earlier would find nothing and the !! would throw.
     */
    private  val viewOne: View by lazy {
        findViewById<View>(R.id.view_one)!!
    }

    private  val viewOneTitle: TextView by lazy {
        findViewById<TextView>(R.id.view_one_title)!!
    }

    private  val viewTwoTitle: TextView by lazy {
        findViewById<TextView>(R.id.view_two_title)!!
    }

    private  val viewOneButton: TextView by lazy {
        findViewById<TextView>(R.id.view_one_button)!!
    }

    private  val oneVClose: View by lazy {
        findViewById<View>(R.id.one_v_close)!!
    }

    private  val viewTwo: View by lazy {
        findViewById<View>(R.id.view_two)!!
    }

    private  val viewTwoButton: TextView by lazy {
        findViewById<TextView>(R.id.view_two_button)!!
    }

    private  val twoVClose: View by lazy {
        findViewById<View>(R.id.two_v_close)!!
    }

    /**
     * Seconds left before the second button accepts taps; reset to 3 each time the first button is
     * pressed.
     */
    private  var countdown = 3

    private  val countdownHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    // Ticks once per second until the second button becomes usable
    private fun updateCountdown() {
        // Example: starting from 3, the button shows texts built around 3, 2 and 1 one second
        // apart, then at 0 switches to its final text at full opacity.
        if (countdown == 0) {
            viewTwoButton.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            viewTwoButton.alpha = 1f
        } else {
            viewTwoButton.text =
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + countdown + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Clearing pending posts keeps a single tick chain, so pressing the first button again
            // restarts from 3 instead of running two countdowns at double speed.
            countdownHandler.removeCallbacksAndMessages(null)
            countdownHandler.postDelayed({
                countdown--
                updateCountdown()
            }, 1000)
        }
    }

    init {
        inflate(context, R.layout.gz_dialog_drama_customer_1, this)
        // A clickable root consumes touches, so taps on empty overlay area do not reach views
        // underneath.
        isClickable = true


        oneVClose.setOnClickListener {

            hideWithAnimation()

        }

        viewOneButton.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        viewOneButton.setOnClickListener {
            // Switches panels without animation; showWithSource has already reset the second panel
            // to translationY 0.
            viewOne.visibility = View.INVISIBLE
            viewTwo.visibility = View.VISIBLE
            PageEventTracker.trackPageShow(callback, sourceTag)
            countdown = 3
            // Half opacity marks the button as unusable until the countdown reaches 0.
            viewTwoButton.alpha = 0.5f
            updateCountdown()
        }

        viewTwoButton.setOnClickListener {
            // Taps during the countdown are ignored; after it, the overlay hides instantly without
            // the slide animation, and the dismiss callback runs before the exit event is tracked.
            if (countdown == 0) {
                visibility = View.INVISIBLE
                dismissCallback?.run()
                PageEventTracker.trackPageExit(callback, sourceTag)
            }
        }

        twoVClose.setOnClickListener {

            hideWithAnimation()

        }

        val appName =AppUtils.getAppName()
        viewOneTitle.text = appName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + appName+ StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        viewTwoTitle.text =
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        viewTwoButton.text =
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // Starts hidden; showWithSource makes it visible.
        visibility = View.INVISIBLE
    }

    /**
     * Stores the activity and dismiss callback and puts a routed fragment, given the VIP path and
     * a false flag, into the first panel's container; commitAllowingStateLoss lets this run after
     * the activity saved its state, at the cost of the change possibly not being restored.
     */
    fun showDialog(activity: FragmentActivity, dismissCallback: Runnable) {
        this.dismissCallback = dismissCallback
        this.activity = activity
        val fragment = ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                DramaRouterPath.vipPath
            )
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
            .navigation() as Fragment
        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.view_one_webView,
                fragment
            )
            .commitAllowingStateLoss()
    }

    fun showWithSource(memberGoods: UserInfo2.MemberInfo.MemberGoods?, sourceTag: String) {
        callback = memberGoods
        this.sourceTag = sourceTag
        // With null goods no detail fragment is placed, but the overlay still shows and the enter
        // event is still tracked.
        if (memberGoods != null) {
            val fragment = ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withString(
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    DramaRouterPath.buildDetailPath(
                        memberGoods.commodityId
                    )
                )
                .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
                .navigation() as Fragment
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                    R.id.view_two_webView,
                    fragment
                )
                ?.commitAllowingStateLoss()

        }
        visibility = View.VISIBLE
        // The first panel starts 400dp below its resting place and slides up to 0 over 300 ms.
        viewOne.translationY = DimenUtils.getDimenFloat(R.dimen.gz_dp_400)
        viewOne.visibility = View.VISIBLE
        viewTwo.translationY = 0f
        viewTwo.visibility = View.INVISIBLE

        activity?.let {
            // White navigation bar while the overlay is up; the hide animations set it back to
            // black when they end.
            BarUtils.setNavBarColor(
                it,
                ContextCompat.getColor(context, R.color.color_ffffff)
            )
        }

        // View.animate() reuses one animator per view, so a listener left by an earlier hide would
        // otherwise fire at the end of this slide and hide the overlay again.
        viewOne.animate().cancel()
        viewOne.animate().setListener(null)
        viewOne.animate().translationY(0f).setDuration(300).start()

        PageEventTracker.trackPageEnter(callback, this.sourceTag)

    }

    /**
     * Returns true when a slide-out started and false when the overlay or both panels are already
     * hidden; the second panel is checked first.
     */
    fun hideWithAnimation(): Boolean {
        if (visibility == View.VISIBLE) {
            if (viewTwo.visibility == View.VISIBLE) {
                viewTwo.animate().cancel()
                viewTwo.animate().setListener(null)
                // The second panel slides down by its own measured height, while the first slides
                // by the fixed 400dp offset used when showing it.
                viewTwo.animate().translationY(viewTwo.height.toFloat()).setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            visibility = View.INVISIBLE
                            activity?.let {
                                BarUtils.setNavBarColor(
                                    it,
                                    ContextCompat.getColor(context, R.color.color_000000)
                                )
                            }
                        }
                    }).start()
                return true
            } else if (viewOne.visibility == View.VISIBLE) {
                viewOne.animate().cancel()
                viewOne.animate().setListener(null)
                viewOne.animate()
                    .translationY(DimenUtils.getDimenFloat(R.dimen.gz_dp_400))
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            visibility = View.INVISIBLE
                            activity?.let {
                                BarUtils.setNavBarColor(
                                    it,
                                    ContextCompat.getColor(context, R.color.color_000000)
                                )
                            }
                        }
                    }).start()
                return true
            }
        }
        return false
    }

}
