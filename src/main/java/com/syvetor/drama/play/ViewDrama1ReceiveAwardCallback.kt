package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil
import unnamed.DramaItem2

/**
 * Called with a double value from the progress tracker,
 * which is handed on to the presenter.
 */
class ViewDrama1ReceiveAwardCallback(
    private val activity: DramaPlayActivity,
    private val dramaItem: DramaItem2,
    private val episodeIndex: Int
) : (Double) -> Unit {

    override fun invoke(value: Double) {
        // Clear new-user red pocket cache
        UserUtil.newUserRedPocketCache = false

        // Notify presenter that user receives the reward
        (activity.presenter as DramaPlayPresenter)
            .receiveAward(dramaItem, episodeIndex, value)
    }
}
