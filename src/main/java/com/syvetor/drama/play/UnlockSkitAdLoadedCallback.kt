/*
 * Shows a loaded unlock ad in a form chosen by the operate mode. Mode 5 uses the loader's dialog
 * form; mode 4 and every other mode use the tip form, with mode 4 split further by whether the
 * presenter accepts the data center's current page code. The host's activity is passed through a
 * safe call, so it is null when the host is gone.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.AdLoader2
import unnamed.Callback2
import unnamed.StringDecryptor

internal class UnlockSkitAdLoadedCallback(
    private val adLoader: AdLoader2,
    private val presenter: DramaPlayPresenter,
) : Callback2<Int, Unit> {
    override fun invoke(p1: Int) {
        // For example, mode 5 gives showDialog, while mode 4 or mode 7 gives showWithTip.
        if (p1 == 5) {
            adLoader.showDialog(
                presenter.activityHost?.activity,
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )
        } else if (p1 == 4) {
            // The current page is read at invoke time, not when the ad was requested.
            if (presenter.checkValidAdCode(DataCenter.getInstance().getCurrentPage())) {
                adLoader.showWithTip(
                    presenter.activityHost?.activity,
                    StringDecryptor
                        .decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                )
            } else {
                adLoader.showWithTip(
                    presenter.activityHost?.activity,
                    StringDecryptor
                        .decrypt(
                            byteArrayOf(),
                            byteArrayOf()
                        )
                )
            }
        } else {
            // Fallback for any mode other than 4 or 5.
            adLoader.showWithTip(
                presenter.activityHost?.activity,
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        }

    }

}
