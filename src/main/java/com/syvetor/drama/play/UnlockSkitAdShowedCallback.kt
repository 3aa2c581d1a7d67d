/*
 * Shows a toast after an unlock ad appears, but only in mode 4, when the presenter accepts the
 * current page code and still has a host; every other case does nothing.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.StringDecryptor
import unnamed.ToastUtils2

internal class UnlockSkitAdShowedCallback(private val presenter: DramaPlayPresenter) :
    Callback2<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 4) {
            if (presenter.checkValidAdCode(DataCenter.getInstance().getCurrentPage())) {
                if (presenter.activityHost != null) {
                    // The presenter's cancel callback runs once before the toast is shown and is
                    // scheduled again 3000 ms later on the background executor.
                    BackgroundExecutor.execute(presenter.cancelToastCallback)
                    ToastUtils2.show(
                        presenter.activityHost?.activity,
                        StringDecryptor.decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                    )
                    BackgroundExecutor.executeDelayed(
                        presenter.cancelToastCallback, 3000
                    )
                }
            }
        }
    }

}
