/*
 * Turns a tap on a drama in a Kuaishou tube page into a callback to the business layer, and pauses
 * the loader's player first.
 */
package com.hh.pangle.loader

import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage

/**
 * 快手TubePage的交互监听：自动打开播放页已禁用，点击短剧时暂停当前播放，
 * 转换为DramaDetail2后交给业务层的TubeListener打开自己的播放页
 */
class TubeInteractListener(
    private val tubeListener: GZKsContentPage.TubeListener?,
    private val loader: DramaKSLoader
) : KsTubePage.PageInteractListener {

    override fun onTubeClick(tubeChannelData: KSTubeChannelData?) {
        loader.pausePlayer()
        // With no tubeListener, the tap still pauses playback but reaches no one. The channel
        // data, null or not, goes to the converter unchecked.
        tubeListener?.onTubeClick(DramaKSLoader.converter.toDramaItem(tubeChannelData))
    }
}
