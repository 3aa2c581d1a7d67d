/*
 * Handles a successful award response. It clears the new-user red pocket cache flag, reports the
 * award balance through the main service, then notifies either the view or an event bus.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AwardReceivedEvent
import unnamed.BackgroundExecutor
import unnamed.DramaTracker2
import unnamed.UserAccountInfo

class DramaMainPresenterReceiveAward1(private val quiet:Boolean,private val presenter: DramaMainPresenter):(UserAccountInfo) -> Unit {
	override fun invoke(p1: UserAccountInfo) {

		UserUtil.newUserRedPocketCache = false
		ComponentManager.innerServiceComponent.mainService().get {
			DramaTracker2.trackRedpacket(p1.awardBalance)
		}

		if (!quiet) {
			presenter.view?.receiveAward(true,p1)
		} else {
			// In quiet mode the view is skipped, and an AwardReceivedEvent is posted on the
			// default bus after a 300 ms delay.
			BackgroundExecutor.postDelayed({
				EventBus.getDefault().post(AwardReceivedEvent())
			}, 300)
		}
	}
}
