package com.hh.pangle.loader

import org.json.JSONObject

/**
 * 短剧详情页配置（DPDramaDetailConfig.listener）的回调
 */
interface IDPDramaDetailConfigListener {
    /**
     * 当点击追剧时回调
     */
    fun onTrack(dramaId: Long, status: Int)

    /**
     * 当点击分享时回调
     */
    fun onShare(dramaId: Long)

    /**
     * 当点击更多时回调
     */
    fun onMore(dramaId: Long, dramaIndex: Int, videoData: JSONObject?)

    fun onPageChangeStart(dramaId: Long, dramaName: String?, fromIndex: Int)

    fun onPageChanged(dramaId: Long, dramaName: String?, toIndex: Int)

    fun onPageChangeEnd(dramaId: Long, dramaName: String?, toIndex: Int)
}
