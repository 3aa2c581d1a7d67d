/*
 * Function that hides the activity's loading indicator when invoked.
 */
package com.syvetor.drama.play

class HideLoadingAction(
    private val activity: DramaPlayActivity
) : () -> Unit {

    override fun invoke() {
        activity.hideLoading()
    }
}
