package com.syvetor.drama.play

import unnamed.AdConfigs as AdConfig
import unnamed.DramaItem
import unnamed.StringDecoder

// Unlocks an episode either through the watch-video flow or by showing an unlock ad.
class DramaPlayUnlockLambda(
    private val activity: DramaPlayActivity,
    private val hostActivity: DramaPlayActivity,
    private val episode: DramaItem.EpisodeItem
) : (AdConfig.FastAdConfig?) -> Unit {

    override fun invoke(config: AdConfig.FastAdConfig?) {
        if (checkWatchVideo(config)) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            watchVideoUnlock(activity, episode)
        } else {
            activity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            activity.presenter.showUnlockShowKpa(
                hostActivity,
                DramaPlayUnlockAdListener(activity, episode)
            )
        }
    }
}
