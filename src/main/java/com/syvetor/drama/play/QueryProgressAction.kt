/*
 * Function that casts the activity's presenter to DramaPlayPresenter and calls
 * queryEarnProgressRedEnvelope.
 */
package com.syvetor.drama.play

class QueryProgressAction(
    private val activity: DramaPlayActivity
) : () -> Unit {

    override fun invoke() {
        (activity.presenter as DramaPlayPresenter).queryEarnProgressRedEnvelope()
    }
}
