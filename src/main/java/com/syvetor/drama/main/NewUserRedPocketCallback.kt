/*
 * Ignores both position arrays and only asks UserUtil about the withdraw-guide test group, passing
 * NewUserRedPocketTrackCallback to handle the answer.
 */
package com.syvetor.drama.main

import com.syvetor.drama.util.UserUtil
import unnamed.DramaItem2

/**
 * 新用户红包弹窗回调
 */
class NewUserRedPocketCallback(private val firstDrama: DramaItem2) :
    (IntArray?, IntArray?) -> Unit {

    override fun invoke(ivRedPocketPosition: IntArray?, coverPicPosition: IntArray?) {
        UserUtil.isWithdrawGuideTestGroup(NewUserRedPocketTrackCallback(firstDrama))
    }
}
