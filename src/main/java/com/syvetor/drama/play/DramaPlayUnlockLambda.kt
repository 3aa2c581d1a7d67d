/*
 * Chooses between two unlock routes once a fast-ad config, which may be null, arrives.
 * UnlockEpisodeCallback.checkWatchVideo decides the route. Otherwise an unlock ad is shown, and a
 * DramaPlayUnlockAdListener for the same episode receives its events.
 */
package com.syvetor.drama.play

import unnamed.UserInfo2
import unnamed.DramaItem2
import unnamed.StringDecoder

// Unlocks an episode either through the watch-video flow or by showing an unlock ad.
class DramaPlayUnlockLambda(
    private val activity: DramaPlayActivity,
    private val hostActivity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem
) : (UserInfo2.FastAdConfig?) -> Unit {

    override fun invoke(config: UserInfo2.FastAdConfig?) {
        if (UnlockEpisodeCallback.checkWatchVideo(config)) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            UnlockEpisodeCallback.watchVideoUnlock(activity, episode)
        } else {
            // The listener hides this indicator when the ad loads or fails to show.
            activity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            activity.presenter.showUnlockShowKpa(
                hostActivity,
                DramaPlayUnlockAdListener(activity, episode)
            )
        }
    }
}
