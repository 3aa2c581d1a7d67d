/*
 * Decides whether the last episode has been reached and, only then, shows the drama-over dialog
 * through DramaPlayCallbackImpl.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import unnamed.DramaItem2

/**
 * 最后一集播完后的回调：短剧已看完时弹出完结弹窗
 */
internal class OnDramaOver(val dramaItem: DramaItem2, private val activity: DramaPlayActivity) : (Boolean) -> Unit {
    override fun invoke(over: Boolean) {
        if (over) {
            DramaPlayCallbackImpl.showDramaOverDialog(activity)
        }
    }
}

/**
 * 检查短剧是否已播到最后一集，把结果交给 [onDramaOver]
 */
internal fun DataCenter.checkDramaOver(onDramaOver: OnDramaOver) {
    val item = onDramaOver.dramaItem
    val total = item.dramaTotal
    // Example: dramaTotal 10 with cachedIndex 9 gives true. A null index counts as 0, and a total
    // of 0 never counts as over.
    onDramaOver.invoke(total > 0 && (item.cachedIndex ?: 0) >= total - 1)
}
