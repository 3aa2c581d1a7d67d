/*
 * Writes the episode label on the lottery/withdraw ticket layout once an episode count arrives. It
 * first sets a default text built from the current episode's index. If a balance bean with more
 * than one unlocked episode was passed in, it then overwrites that text with either a
 * first-to-last range or the unlocked episodes listed one after another.
 */
package com.syvetor.drama.play

import unnamed.DramaItem2
import unnamed.StringDecoder
import unnamed.UserProfile

/**
 * Updates the movie ticket balance text.
 */
class MovieTicketBalanceTextUpdater(
    private val activity: DramaPlayActivity,
    private val episode: DramaItem2.EpisodeItem,
    private val addMovieTicketSuccessMovieTicketBalanceBean: UserProfile? // could be null
) : (Int) -> Unit {

    override fun invoke(episodeCount: Int) {

        // Default text built from the episode
        activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.setText(
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    + episode.`episodeIndex`
                    + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        if (addMovieTicketSuccessMovieTicketBalanceBean != null) {
            val unlockedEpisodes = addMovieTicketSuccessMovieTicketBalanceBean.`currUnlockEpisodes`

            // Null, empty or single-item lists keep the default text set above.
            if (unlockedEpisodes != null && unlockedEpisodes.size > 1) {
                val firstEpisode = unlockedEpisodes[0]
                // A range is shown only when the span fits episodeCount: for example, [3,4,5] with
                // count 3 gives 5-3 == 2, so the text holds 3-5.
                val lastEpisode = unlockedEpisodes[unlockedEpisodes.size - 1]

                // Check if there are continuous episodes
                if (lastEpisode - firstEpisode == episodeCount - 1) {
                    // Show as a range
                    activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.setText(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + firstEpisode + "-" + lastEpisode + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                } else {
                    // Show each episode in turn
                    var joined = ""
                    // Any other span lists every unlocked episode in order: for example, [2,5]
                    // with count 2 gives 3, which is not 1.
                    for (item in unlockedEpisodes) {
                        if (joined != "") {
                            joined += ""
                        }
                        joined += item.toString()
                    }

                    // Replaces the default text set at the start of invoke.
                    activity.tvFlUseMovieTicketLotteryAndLevelWithdrawUser.setText(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + joined + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
            }
        }
    }
}
