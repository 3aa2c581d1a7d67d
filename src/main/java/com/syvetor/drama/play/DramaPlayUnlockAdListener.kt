/*
 * Handles the events of one unlock ad for one episode of the drama playing in the activity. When
 * the ad loads, the loading indicator is hidden. When the ad is closed or fails, the code bumps
 * the open count in LocalStateStore and then asks the activity's presenter to add a movie ticket
 * for this episode. A closed ad passes the ad's ecpm and source type, with OnAdClosedHideLoading
 * as the callback. A failed ad passes an empty ecpm and the ERROR source type, with a no-op
 * callback.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.DramaItem2
import unnamed.LocalStateStore
import unnamed.StringDecoder

class DramaPlayUnlockAdListener(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem
) : CPOnSPage.DramaHolder() {

    override fun onAdLoaded() { // 视频加载成功回调
        super.onAdLoaded()
        activity.hideLoading()
    }

    override fun onAdClosed() { // 视频关闭回调
        super.onAdClosed()
        // Both the activity's drama and this holder's drama must be non-null. If either is
        // missing, nothing is counted or requested.
        val drama = activity.dramaItem ?: return
        val item = this.drama ?: return
        val ecpm = item.adInfo.ecpm
        val adSourceType = item.adInfo.adSourceType
        // A null ad source type is recorded as type 1.
        val cpType = adSourceType?.type ?: 1
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val unlockSource = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ecpm +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cpType
        LocalStateStore.run {
            bumpOpenCount()
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val localSource = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getOpenCount()
            // Loading is shown again before the ticket request, because it was hidden when the ad
            // loaded.
            activity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val imp = activity.presenter
            imp.addMovieTicketWithCallback(
                drama, drama.dramaTotal,
                episode.episodeIndex.toInt(), ecpm.toString(),
                cpType, OnAdClosedHideLoading(activity)
            )
        }
    }

    override fun onAdFailed(msg: String?) {
        super.onAdFailed(msg)
        activity.hideLoading()
        LocalStateStore.run {
            bumpOpenCount()
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val localSource = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + getOpenCount()
            // If the activity has no drama, the open count is still bumped, but no ticket is
            // requested.
            activity.dramaItem?.let { drama ->
                activity.presenter.addMovieTicketWithCallback(
                    drama, drama.dramaTotal,
                    episode.episodeIndex.toInt(), "",
                    AInfoAdSourceType.ERROR.type, OnAdFailedNoopCallback
                )
            }
        }
    }
}
