/*
 * Handles a button of the movie-ticket success popup. It always records a popup click, with the
 * label chosen by unLockDramaDialogOptimizeGroup. If the shared isWithdrawGuideTest3 flag is set,
 * it logs a drama event, posts StatusHolder(1) and asks the presenter to request the user's movie
 * tickets for the episode. Otherwise it forwards the same open and close arrays to the supplied
 * success callback.
 */
package com.syvetor.drama.play

import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.DramaEventTracker
import unnamed.StatusHolder
import unnamed.StringDecoder
import unnamed.TwoArgCallback
import unnamed.UserProfile

/**
 * isWithdrawGuideTest3 is a Ref.BooleanRef, so its value is read at click time and reflects
 * changes made after construction.
 */
class DramaPlayActivityAddMovieTicketSuccessCallback1(val activity: DramaPlayActivity,private val unLockDramaDialogOptimizeGroup: Boolean,private val isWithdrawGuideTest3: Ref.BooleanRef,private val episode: DramaItem2.EpisodeItem,private val movieTicketBalanceBean: UserProfile,private val successMovieTicketDramaDialogRunnable: TwoArgCallback<IntArray?,IntArray?, Unit>) : TwoArgCallback<IntArray?, IntArray?,Unit> {
    override fun invoke(open: IntArray?, close: IntArray?) {
        DramaTracker.trackPopupClick(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            if (unLockDramaDialogOptimizeGroup) StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) else StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
        )

        //假提现3
        if (isWithdrawGuideTest3.element) {
            DramaEventTracker.trackDramaEvent(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                activity.dramaItem
            )

            // The status event is posted before the presenter request starts.
            EventBus.getDefault().post(StatusHolder(1))

            (activity.presenter as DramaPlayPresenter).requestUserMovieTicket(episode, movieTicketBalanceBean)
        } else {
            // The arrays reach the fallback callback exactly as the dialog passed them.
            successMovieTicketDramaDialogRunnable.invoke(open, close)
        }
    }
}
