/*
 * Shared action that dismisses any toast shown through ToastUtils2.
 */
package com.syvetor.drama.play

import unnamed.ToastUtils2

object DramaPlayPresenterCancelToastRunnable : () -> Unit {
    override fun invoke() {
        ToastUtils2.cancel()
    }

}
