package unnamed

/**
 * Events of the drama detail player (resumed, started, paused, episode changed, an unlock ad asked for).
 * Every event does nothing by default; an episode change seen by the player comes in as [onEpisodeUpdate].
 */
abstract class DramaListener : DetailSettings {

    /** Told once the unlock reward for the asked episode has arrived. */
    interface Callback {
        fun onDramaRewardArrived()
    }

    open fun onResumed(data: Map<String, Any>?) {}

    open fun onDramaStart(data: Map<String, Any>?) {}

    open fun onPlayPaused(data: Map<String, Any>?) {}

    open fun onEpisodeUpdate(index: Int, data: Map<String, Any>?) {}

    open fun onAdRequested(dramaInfo: DramaInfo?, callback: Callback?, data: Map<String, Any>?) {}

    open fun onEpisodeLocked(data: Map<String, Any>?) {}
    open fun onProgress(position: Int, duration: Long) {}
    /** Whether the player should lock the episode at [index]; unlocked unless told otherwise. */
    open fun shouldLock(dramaInfo: DramaInfo?, index: Int, extra: Map<String, Any>?): Boolean = false
    override fun invoke(dramaId: Long, index: Int) {
        onEpisodeUpdate(index, null)
    }
}
