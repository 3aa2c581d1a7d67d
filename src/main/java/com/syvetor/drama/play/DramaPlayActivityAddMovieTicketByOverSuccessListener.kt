/*
 * Reacts to the Boolean result of adding a movie ticket at the end of a drama. When it is true,
 * the activity's end-of-drama dialog is shown, and its buttons post StatusHolder(1) or navigate
 * away and finish the activity. When it is false, a reward dialog is built from the UserProfile,
 * and both of its buttons run the balance view's award animation with the dialog's two arrays.
 * Closing the reward dialog posts StatusHolder(1), while confirming it navigates and finishes
 * after a one-second delay.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus
import unnamed.Function1Callback
import unnamed.StatusHolder
import unnamed.StringDecoder
import unnamed.UserProfile
import unnamed.BackgroundExecutor

class DramaPlayActivityAddMovieTicketByOverSuccessListener(val activity: DramaPlayActivity,private val movieTicketBalanceBean: UserProfile) : Function1Callback<Boolean, Unit> {
    override fun invoke(isKsfl: Boolean) {
        if (isKsfl) {
            // Closing only posts StatusHolder(1) on the default EventBus, and the activity stays
            // open.
            activity.dramaOverDramaDialog.closeRunnable = Runnable { //关闭取消
                EventBus.getDefault().post(StatusHolder(1))
            }
            // Navigation is started before finish() so the route is launched from a still-live
            // activity.
            activity.dramaOverDramaDialog.openRunnable = Runnable { //确定
                ARouter.getInstance().build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                    .navigation()
                activity.finish()
            }
            activity.dramaOverDramaDialog.show()
        } else {
            //奖励弹窗

            val movieTicketBalanceBean = movieTicketBalanceBean

            // With no awarded tickets the reward dialog is skipped entirely and nothing is posted.
            if (movieTicketBalanceBean.awardMovieTicket == 0) {
                return
            }

            // The flag is set before the bean reaches the dialog and the award animation, so both
            // see it marked as an over-drama award.
            movieTicketBalanceBean.overMovieTicket = true
            activity.successMovieTicketDramaDialog {
                it.setUserProfile(movieTicketBalanceBean)
                // Closing posts the status event first and then animates, with the dialog's open
                // and close arrays passed through unchanged.
                it.setCloseResult { open: IntArray?, close: IntArray? ->
                    EventBus.getDefault().post(StatusHolder(1))
                    activity.dramaBalanceView.onAward(
                        activity.flAni,
                        open,
                        close,
                        movieTicketBalanceBean
                    ) //执行动画
                }
                it.setGoResult { open: IntArray?, close: IntArray? ->
                    activity.dramaBalanceView.onAward(
                        activity.flAni,
                        open,
                        close,
                        movieTicketBalanceBean
                    ) //执行动画
                    // The animation starts at once, but navigation and finish wait 1 * 1000L =
                    // 1000 ms, so the award animation has a second to play before the activity
                    // closes.
                    BackgroundExecutor.postDelayed(Runnable {
                        ARouter.getInstance()
                            .build(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                            .withString(StringDecoder.decrypt(byteArrayOf(), byteArrayOf()), StringDecoder.decrypt(byteArrayOf(), byteArrayOf()))
                            .navigation()
                        activity.finish()
                    }, 1 * 1000L)
                }
                it.show()
            }
        }
    }
}
