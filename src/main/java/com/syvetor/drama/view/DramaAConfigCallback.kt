/*
 * Turns a fast-ad config into a load request for ACompareLoadCenter and starts it. The
 * withdraw-guide test value decides which position configs go into the pages map: one with a fixed
 * price of 1.0 and one priced by SegmentParser from the reward-video eCPM discount. The request
 * then gets the view's activity and a ShowDramaAListener holding these same params.
 */
package com.syvetor.drama.view

import com.syvetor.drama.a.ACompareLoadCenter

import unnamed.UserInfo2
import unnamed.SegmentParser
import unnamed.StringDecryptor

class DramaAConfigCallback(private val view: NewUserTipView, private val withdrawGuideTest: Int) : Function1<UserInfo2.FastAdConfig?, Unit> {
    override fun invoke(p1: UserInfo2.FastAdConfig?) {
        val params = ACompareLoadCenter.LoadParams()
        val pages = mutableMapOf<String, ACompareLoadCenter.LoadParams.PositionConfig>()
        // Any value other than 1002 or 1004 leaves the map empty, and loadAll still runs with no
        // pages.
        when (withdrawGuideTest) {
            1002 -> {
                pages[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] = ACompareLoadCenter.LoadParams.PositionConfig().apply { this.price = 1.0 }
                // Here 1002 reads segment 1 of the discount and 1004 reads segment 0; a null
                // config passes null to the parser.
                pages[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] = ACompareLoadCenter.LoadParams.PositionConfig().apply { this.price = SegmentParser.parseSegment(p1?.rewardVideoEcpmDiscount, 1) }
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + SegmentParser.parseSegment(k = 1, value = p1?.rewardVideoEcpmDiscount)
            }
            1004 -> {
                pages[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] = ACompareLoadCenter.LoadParams.PositionConfig().apply { this.price = 1.0 }
                pages[StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())] = ACompareLoadCenter.LoadParams.PositionConfig().apply { this.price = SegmentParser.parseSegment(p1?.rewardVideoEcpmDiscount, 0) }
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + SegmentParser.parseSegment(k = 0, value = p1?.rewardVideoEcpmDiscount)
            }
        }
        params.pages = pages
        params.activity = NewUserTipView.getActivityOf(view)
        // The listener gets this params object because it passes the same object to showLoaded and
        // removeEntries.
        params.callback = ShowDramaAListener(view, params)
        ACompareLoadCenter.instance.loadAll(params)
    }
}
