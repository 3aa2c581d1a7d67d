/*
 * Handles a web view's load result: an explicit false posts an EventMessage on the default
 * EventBus, and every result, null included, then opens DramaMineFragment's load gate.
 */
package com.syvetor.drama.mine

import org.greenrobot.eventbus.EventBus
import unnamed.BooleanCallback
import unnamed.EventMessage

class LoadFinishObserver: BooleanCallback<Boolean>() {
    override fun onResult(b: Boolean?) {
        if (b != null && !b) {
            EventBus.getDefault().post(
                EventMessage(
                    false,
                    "",
                    0,
                    ""
                )
            )
        }
        DramaMineFragment.notifyLoadFinished()
    }

}
