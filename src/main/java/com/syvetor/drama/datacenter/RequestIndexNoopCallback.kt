/*
 * Callback that takes an Int result and ignores it.
 */
package com.syvetor.drama.datacenter

import unnamed.Function1Callback

internal object RequestIndexNoopCallback : Function1Callback<Int, Unit> {
    override fun invoke(p1: Int) {}
}
