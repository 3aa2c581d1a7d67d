/*
 * Reduces a drama list response to its first entry and delivers it to the success callback on
 * BackgroundExecutor. A null or empty list delivers null.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.DramaItem2

/**
 * 请求剧集详情
 */
class RequestDramaDetailCallback(private val successCallback:((DramaItem2?)-> Unit)): (List<DramaItem2>?) -> Unit{
    override fun invoke(dramaList: List<DramaItem2>?) {
        BackgroundExecutor.execute {
            if (dramaList.isNullOrEmpty()) {
                successCallback.invoke(null)
            } else {
                successCallback.invoke(dramaList[0])
            }
        }
    }

}
