/*
 * Given a start-watch function, it shows animated loading. It then asks the presenter to play a
 * red envelope ad for the award's activity type, with RedpackResultCallback receiving the result.
 */
package com.syvetor.drama.play

import unnamed.ActivityAward

class RedpackShowAction(
    private val activity: DramaPlayActivity,
    private val progressRedpackBean: ActivityAward
) : ((String) -> Unit) -> Unit {

    override fun invoke(startWatchVideoFunction: (String) -> Unit) {
        activity.showLoadingWithAni()
        (activity.presenter as DramaPlayPresenter).watchRedEnvelopeAd(
            progressRedpackBean.activityType,
            -2,
            HideLoadingAction(activity),
            RedpackResultCallback(activity, startWatchVideoFunction)
        )
    }
}
