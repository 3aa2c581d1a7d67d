/*
 * Receives a boolean result from the web view; an explicit false posts an EventMessage with false
 * on the default EventBus, and any result, null included, then releases callbacks waiting in
 * DramaFuliFragment.
 */
package com.syvetor.drama.fuli

import org.greenrobot.eventbus.EventBus
import unnamed.BooleanCallback
import unnamed.EventMessage

class FuliLoginStateCallback : BooleanCallback<Boolean>(){
    override fun onResult(result: Boolean?) {
        if (result == false) {
            EventBus.getDefault().post(EventMessage(false, "", 0L, ""))
        }
        DramaFuliFragment.notifyFragmentLoadFinish()
    }
}
