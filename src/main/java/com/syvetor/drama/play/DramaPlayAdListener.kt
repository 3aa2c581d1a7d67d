/*
 * Bridges ad events to the play screen: a shown ad posts StatusHolder(1) on EventBus, and a closed
 * ad has DramaPlayPresenter run preloadAOnPause.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.AdEventListener
import unnamed.StatusHolder

internal class DramaPlayAdListener(private val activity: DramaPlayActivity) : AdEventListener() {
    override fun onAdShow() {
        super.onAdShow()
        EventBus.getDefault().post(StatusHolder(1))
    }

    override fun onAdClose() {
        super.onAdClose()
        activity.accessPresenter<DramaPlayPresenter>().preloadAOnPause(activity)
    }
}
