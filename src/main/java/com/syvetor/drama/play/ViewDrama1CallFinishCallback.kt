package com.syvetor.drama.play

import com.syvetor.drama.util.UserUtil

/**
 * Callback that starts the new-user red pocket check.
 */
class ViewDrama1CallFinishCallback(
    private val activity: DramaPlayActivity,
    private val episodeIndex: Int
) : (Boolean, Int) -> Unit {

    override fun invoke(success: Boolean, type: Int) {
        // Both arguments are unused
        UserUtil.needShowNewUserRedPocket(
            ViewDrama1NewUserCallback(activity, episodeIndex)
        )
    }
}
