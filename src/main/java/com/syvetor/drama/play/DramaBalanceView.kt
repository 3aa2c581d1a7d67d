/*
 * A FrameLayout that chooses one of two balance views at construction and forwards every
 * BalanceChildView call to it. Operate mode 5 picks DramaBalanceView2. Otherwise, a withdraw check
 * of true together with level 2 picks DramaBalanceView2, and any other result picks
 * DramaBalanceView1. While attached, it listens on the default EventBus and refreshes the child on
 * each BalanceRefreshEvent.
 */
package com.syvetor.drama.play

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BalanceChildView
import unnamed.BalanceRefreshEvent
import unnamed.UserProfile

class DramaBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BalanceChildView {
    /**
     * Stays null until one of the callbacks below picks a view; every forwarded call uses ?., so
     * calls made before then do nothing.
     */
    private var childView: BalanceChildView? = null
    init {
        OperateModeUtil.getInstance().getOperateMode{
            if (it == 5) {
                val view = DramaBalanceView2(context)
                childView = view
                addView(view)
            } else {
                // This second lookup runs only when the operate mode is not 5.
                DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { checkWithdraw, level ->
                    if (checkWithdraw && level == 2) {
                        val view = DramaBalanceView2(context)
                        childView = view
                        addView(view)
                    } else {
                        val view = DramaBalanceView1(context)
                        childView = view
                        addView(view)
                    }
                }
            }
        }
    }

    override fun onBalanceShow() {
        childView?.onBalanceShow()
    }

    override fun updateHeadImage(show: Boolean) {
        childView?.updateHeadImage(show)
    }

    override fun onAward(
        rootView: ViewGroup,
        from: IntArray?,
        to: IntArray?,
        awardFrom: UserProfile
    ) {
        // The container becomes visible even if childView is still null and the award call is
        // dropped.
        visibility = VISIBLE
        childView?.onAward(rootView, from, to, awardFrom)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregister on detach, so refresh events reach this view only
        // while it is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    override fun refresh() {
        childView?.refresh()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the child can update its views in
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: BalanceRefreshEvent) {
        refresh()
    }
}
