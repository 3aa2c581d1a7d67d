package unnamed

/** Page hosting Kuaishou drama play; told when an episode was unlocked. */
interface KsPlayHost {
    fun dramaRewardArrived(episodeItem: DramaItem2.EpisodeItem, userProfile: UserProfile?)
}
