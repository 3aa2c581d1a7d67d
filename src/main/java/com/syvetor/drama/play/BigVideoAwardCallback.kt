/*
 * Handles the result of an award request: a null string reports a failure and hands control back
 * to the radar, while a non-null string fills and wires the success dialog, notifies the success
 * callback with the cache value and active flag, then pauses the radar and shows the dialog.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import org.greenrobot.eventbus.EventBus
import unnamed.ReportItem
import unnamed.StringDecryptor

class BigVideoAwardCallback(
    private val showRadarRedPacketsDialogCloseFun: () -> Unit,
    private val radarView: RadarRedPacketsView,
    private val cache: ValidCache,
    private val active: Boolean
) : Function1<String?, Unit> {

    override fun invoke(s: String?) {
        // No award: post a failure event, close the dialog and resume the radar
        if (s == null) {
            val reportItem = ReportItem()
            // A count of -1 marks this posted ReportItem as the no-award case.
            reportItem.count = -1
            reportItem.label = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            EventBus.getDefault().post(reportItem)
            showRadarRedPacketsDialogCloseFun()
            radarView.resumeRadar()
            return
        }
        radarView.fanliSuccessDialog.setAwardNumber(s)
        // Both dialog actions close the dialog and call startDoubleIt with the gift id and this
        // award string. They differ only in which radar callback they notify.
        radarView.fanliSuccessDialog.closeRunnable = ({ giftId: IntArray? ->
            if (radarView.getFanliFailCallback() != null) radarView.getFanliFailCallback()!!.invoke(
                java.lang.String.valueOf(cache.value),
                active
            )
            showRadarRedPacketsDialogCloseFun()
            radarView.startDoubleIt(giftId, s)
        })
        radarView.fanliSuccessDialog.goRunnable = { giftId: IntArray? ->
            if (radarView.getEnvelopeCallback() != null) radarView.getEnvelopeCallback()!!.invoke(
                java.lang.String.valueOf(cache.value),
                active
            )
            showRadarRedPacketsDialogCloseFun()
            radarView.startDoubleIt(giftId, s)
        }
        if (radarView.getFanliSuccessCallback() != null) radarView.getFanliSuccessCallback()!!.invoke(
            java.lang.String.valueOf(cache.value),
            active
        )
        // Both runnables are set before show(), so the dialog has them from the moment it appears.
        radarView.pauseRadar()
        radarView.fanliSuccessDialog.show()
    }
}
