package com.syvetor.drama.view

class NeedAdCheck(private val callback: (result: Boolean) -> Unit) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        // These source types report that no ad is needed
        if (p1 == 5 || p1 == 6 || p1 == 7
            || p1 == 1001 || p1 == 1003 || p1 == 1005) {
            callback(false)
        } else {
            callback(true)
        }
    }
}
