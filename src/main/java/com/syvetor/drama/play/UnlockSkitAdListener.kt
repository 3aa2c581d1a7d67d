/*
 * Turns ad events for unlocking an episode into presenter and caller actions. A load reports true
 * and fetches the operate mode so UnlockSkitAdLoadedCallback can show the ad; closing adds a movie
 * ticket; an error reports false and tells the host; showing preloads the next unlock ad and lets
 * UnlockSkitAdShowedCallback decide on a toast.
 */
package com.syvetor.drama.play

import com.syvetor.drama.util.OperateModeUtil
import unnamed.AdEventListener
import unnamed.AdLoader2
import unnamed.Callback2
import unnamed.DramaItem2
import unnamed.StringDecryptor

internal class UnlockSkitAdListener(
    private val callback: Callback2<Boolean, Unit>,
    private val presenter: DramaPlayPresenter,
    private val index: Int,
    private val episode: DramaItem2.EpisodeItem,
    private val adLoader: AdLoader2,
    private val dramaItem: DramaItem2,
) : AdEventListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        callback.invoke(true)
        OperateModeUtil.getInstance().getOperateMode(UnlockSkitAdLoadedCallback(adLoader, presenter))
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // The ticket is added only on close, with the list index and the episode's own
        // episodeIndex passed separately.
        presenter.addMovieTicket(dramaItem, index, episode.episodeIndex)
    }

    override fun onAdError(p0: String?) {
        super.onAdError(p0)
        // The caller gets false before the host is told, and no ticket is added on this path.
        callback.invoke(false)
        presenter.activityHost
            ?.addMovieTicketError(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                index, episode)
    }

    override fun onAdShowed() {
        super.onAdShowed()
        presenter.preloadUnlockAd()
        OperateModeUtil.getInstance().getOperateMode(UnlockSkitAdShowedCallback(presenter))
    }

}
