/*
 * Picks the follow-up check by the source code passed in, and ignores the success flag.
 */
package com.syvetor.drama.main

import android.app.Activity

import com.syvetor.drama.util.UserUtil

import unnamed.NoResult
import unnamed.TwoArgCallback

class PreLoadDramaAStateCallback(private val activity: Activity) : TwoArgCallback<Boolean, Int, NoResult> {
    override fun invoke(success: Boolean, from: Int): NoResult {
        when {
            // Source 2 checks for the new-user red pocket; every other value runs the new-user
            // check, which preloads the guide page.
            from == 2 -> UserUtil.needShowNewUserRedPocket(PreLoadDramaAEventCallback(activity))
            else -> UserUtil.isNewUser(NewUserGuideCallback(activity))
        }
        return NoResult
    }
}
