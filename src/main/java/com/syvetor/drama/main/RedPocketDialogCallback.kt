/*
 * Acts on the red-pocket dialog: withdraw-eligible users get the float window for the first drama,
 * others open its player, and both paths then check the withdraw-guide test group for tracking.
 */
package com.syvetor.drama.main

import com.syvetor.drama.play.DramaPlayActivity
import com.syvetor.drama.util.UserUtil
import com.syvetor.drama.web.DramaCommonWebView
import unnamed.DramaItem2
import unnamed.StringDecryptor

/**
 * 红包弹框回调
 */
class RedPocketDialogCallback(private val isCanWithdraw : Boolean,private val firstDrama: DramaItem2,private val fragment: DramaMainFragment,private val typeName:String) :
    (IntArray?, IntArray?) -> Unit {

    override fun invoke(ivRedPocketPosition: IntArray?, coverPicPosition: IntArray?) {
        if (isCanWithdraw) {
            DramaCommonWebView.floatWindow.show(
                1,
                1,
                firstDrama.gzdpDrama.id.toString()
            )
        } else {
            // Without an attached context nothing is started, but the test-group check below still
            // runs.
            fragment.context?.let {
                DramaPlayActivity.start(
                    firstDrama.gzdpDrama.id
                        .toString(), typeName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 1,"",it
                )
            }
        }
        UserUtil.isWithdrawGuideTestGroup(NewUserRedPocketWithdrawTrackCallback(firstDrama))
    }
}
