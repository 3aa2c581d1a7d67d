/*
 * Fetches a drama's detail through DataCenter and hands it to the attached DramaDetailView. It
 * also builds a detail widget through the drama service, using padding chosen by a version check.
 * createDramaDetail needs a DramaItem2, such as the one requestDramaDetail delivers. Both methods
 * report back only through detailView callbacks, and each callback reads detailView again, so
 * clearing the view stops delivery.
 */
package com.syvetor.drama.play.csj

import android.content.Context
import com.blankj.utilcode.util.SizeUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import unnamed.DimenUtils
import unnamed.DownloadLogger
import unnamed.DramaDetailView
import unnamed.DramaItem2
import unnamed.LifecycleCallbacks
import unnamed.StringDecryptor

class CSJDramaPlayPresenter(var detailView: DramaDetailView?) : LifecycleCallbacks {

    /**
     * Each padding value is read once, at construction, from a dimension resource and converted
     * from px to dp with SizeUtils.
     */
    private val paddingSmall: Int =
        SizeUtils.px2dp(DimenUtils.getDimenFloat(R.dimen.gz_dp_10).toFloat())

    private val paddingMedium: Int =
        SizeUtils.px2dp(DimenUtils.getDimenFloat(R.dimen.gz_dp_20).toFloat())

    private val paddingLarge: Int =
        SizeUtils.px2dp(DimenUtils.getDimenFloat(R.dimen.gz_dp_62).toFloat())

    fun requestDramaDetail(dramaId: String) {
        DataCenter.getInstance().requestDramaDetail(
            dramaId
        ) { dramaItem: DramaItem2? ->
            DownloadLogger.log(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ),
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                )
            )

            // Adds whether detailView is null to the log, which records whether the result below
            // can be delivered.
            DownloadLogger.log(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ) + (detailView == null)
            )


            // If the view was cleared before the response arrived, the result is dropped; a null
            // dramaItem is passed on unchanged.
            detailView?.requestDramaDetailResult(dramaItem)
        }

    }

    fun createDramaDetail(context: Context, dramaItem: DramaItem2) {
        DataCenter.getInstance().isLotteryAndLevelWithdrawVersion { lottery, level ->
            var bottom = paddingMedium
            if (lottery && level == 2) {
                // 满足条件时底部留出更大的间距
                bottom = paddingLarge
            }

            // The listener comes from detailView at call time and may be null; the built widget
            // comes back through requestDramaDetailResultDpWidget.
            ComponentManager.getThirdGGSdkService()
                .getDramaService().createDramaDetailWidget(
                    context, dramaItem.gzdpDrama,
                    paddingSmall,
                    bottom,
                    null,
                    detailView?.requestDramaDetailOnIGZDPDramaListener(
                        dramaItem
                    )
                ) { widget ->
                    detailView?.requestDramaDetailResultDpWidget(widget)
                }
        }
    }

    override fun resume() {

    }

    override fun destroy() {

    }

    override fun pause() {

    }
}
