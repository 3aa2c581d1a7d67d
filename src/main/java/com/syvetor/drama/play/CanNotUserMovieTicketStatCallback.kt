/*
 * Handles the user's statistics when a movie ticket can't be used, and sends the user to an unlock
 * ad instead. After asking whether the user is in the withdraw guide test group, it logs a pop
 * click for group members with no ticket additions. It then turns any pending Track50Data on the
 * activity into a Track51Data popup detail event and asks the presenter to play the unlock ad for
 * unLockEpisode.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.DramaItem2.EpisodeItem
import unnamed.DramaTracker
import unnamed.DramaTracker.Track51Data
import unnamed.DramaTracker2
import unnamed.StringDecryptor
import unnamed.UserInfo2.UserStatisticalData

class CanNotUserMovieTicketStatCallback(
    private val activity: DramaPlayActivity,
    private val unLockEpisode: EpisodeItem?
) : Function1<UserStatisticalData, Unit> {
    override fun invoke(userStatisticalData: UserStatisticalData) {
        UserUtil.isWithdrawGuideTestGroup {
            // The click is tracked only for users in the test group whose totalAddTicketTimes is
            // exactly 0.
            if (it && userStatisticalData.totalAddTicketTimes == 0) {
                DramaTracker2.trackPopClick(
                    StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()),
                    StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()),
                    activity.dramaItem
                )
            }
            var lastUnlockDramaDialogShowTrack50Data =
                activity.lastUnlockDramaDialogShowTrack50Data
            if (lastUnlockDramaDialogShowTrack50Data != null) {
                val track51Data: Track51Data =
                    Track51Data(lastUnlockDramaDialogShowTrack50Data)
                track51Data.popButton = StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf())
                DramaTracker.trackPopupDetail(track51Data)
                // Cleared after reporting so the same dialog display is not reported twice.
                activity.lastUnlockDramaDialogShowTrack50Data = null
            }
            // 解锁剧集
            activity.dramaItem?.run {
                activity.showLoadingWithAni()
                (activity.presenter as DramaPlayPresenter).watchUnlockMovieSkitAd(
                    this,
                    this.dramaTotal,
                    unLockEpisode
                ) {
                    // true hides the loading shown above; false replaces it with a message that
                    // hides on its own.
                    if (it) {
                        activity.hideLoading()
                    } else {
                        activity.showLoadingAutoHide(StringDecryptor.decrypt2(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
        }
    }

}
