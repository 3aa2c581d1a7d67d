/*
 * Handles the other button of the movie-ticket success popup and mirrors its sibling callback's
 * split on the isWithdrawGuideTest3 flag. Both branches record the popup click first. When the
 * flag is set, it logs a drama event, stores the episode and balance bean on the activity, and
 * shows DramaCommonWebView's float window with 3, 0 and the drama id. When the flag is not set, it
 * forwards ksfl and type unchanged to the supplied success callback.
 */
package com.syvetor.drama.play

import com.syvetor.drama.web.DramaCommonWebView
import kotlin.jvm.internal.Ref
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.DramaEventTracker
import unnamed.StringDecoder
import unnamed.TwoArgCallback
import unnamed.UserProfile

/**
 * The constructor order differs from DramaPlayActivityAddMovieTicketSuccessCallback1, because the
 * flag comes first here, so arguments must be matched by position carefully.
 */
class DramaPlayActivityAddMovieTicketSuccessCallback2(private val isWithdrawGuideTest3: Ref.BooleanRef,val activity: DramaPlayActivity,private val unLockDramaDialogOptimizeGroup: Boolean,private val episode: DramaItem2.EpisodeItem,private val movieTicketBalanceBean: UserProfile,private val successMovieTicketDramaDialogRunnable: TwoArgCallback<IntArray?,IntArray?, Unit>) : TwoArgCallback<IntArray?, IntArray?,Unit> {
    override fun invoke(ksfl: IntArray?, type: IntArray?) {
        // The flag is read at invocation, so a change made after construction is honoured.
        if (isWithdrawGuideTest3.element) {
            DramaTracker.trackPopupClick(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                if (unLockDramaDialogOptimizeGroup) StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) else StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )


            DramaEventTracker.trackDramaEvent(
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                activity.dramaItem
            )

            // 当前剧集，当前提现状态
            activity.isWithdrawGuideTest3CurrentEpisode = episode
            // The episode and balance bean are kept on the activity because the float window only
            // receives the drama id.
            activity.isWithdrawGuideTest3CurrentMovieTicketBalanceBean = movieTicketBalanceBean

            // The float window is shown without finishing the activity or posting StatusHolder,
            // unlike the other button's flagged path.
            DramaCommonWebView.floatWindow.show(3, 0, activity.dramaId)
        } else {
            DramaTracker.trackPopupClick(
                activity.dramaItem,
                activity.moduleName,
                activity.moduleOrder,
                activity.searchKeywords,
                if (unLockDramaDialogOptimizeGroup) StringDecoder.decrypt(byteArrayOf(), byteArrayOf()) else StringDecoder.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecoder.decrypt(byteArrayOf(), byteArrayOf())
            )

            // This is the only path in this class that reaches the fallback callback.
            successMovieTicketDramaDialogRunnable.invoke(ksfl, type)
        }
    }
}
