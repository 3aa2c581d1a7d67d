/*
 * Turns a boolean callback into a report of the data center's ticket counts, sent to a
 * two-argument callback.
 */
package com.syvetor.drama.datacenter

import unnamed.BackgroundExecutor
import unnamed.Callback2
import unnamed.TwoArgCallback
import unnamed.VoidResult

/**
 * 将用户的影票数量通过执行器回传给回调
 */
class RequestUserMovieTicketCallback(val callback: TwoArgCallback<Int, Int, VoidResult>, val center: DataCenter) : Callback2<Boolean, VoidResult> {
    override fun invoke(p1: Boolean): VoidResult {
        BackgroundExecutor.execute {
            // Both counts are read when the background task runs, not when invoke is called, and
            // p1 is ignored.
            callback.invoke(center.getMovieTicketCount(), center.getTotalMovieTicketCount())
        }
        return VoidResult
    }
}
