package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.ProgressTracker

/**
 * Callback invoked when the new-user red pocket check finishes.
 *
 * success -> boolean flag
 * type    -> integer event type (4 = special reward event)
 */
class ViewDrama1NewUserCallback(
    private val activity: DramaPlayActivity,
    private val episodeIndex: Int
) : (Boolean, Int) -> Unit {

    override fun invoke(success: Boolean, type: Int) {
        if (success) {
            // Access current drama from activity
            val item = activity.dramaItem

            if (item != null) {
                if (type == 4) {
                    // Register reward callback
                    ProgressTracker
                        .getInstance()
                        .setProgressListener(
                            ViewDrama1ReceiveAwardCallback(
                                activity,
                                item,
                                episodeIndex
                            )
                        )
                } else {
                    // Disable new-user red envelope
                    UserUtil.newUserRedPocketCache = false

                    // Tell presenter the user is ready for reward
                    val presenter = activity.presenter
                    (presenter as DramaPlayPresenter)
                        .requestEpisodeAward(item, episodeIndex)
                }
            }
        }
    }
}
