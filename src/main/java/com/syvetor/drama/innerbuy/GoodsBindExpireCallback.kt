/*
 * Passes each received string to the fragment's stay dialog as its expireTime, doing nothing while
 * that dialog is null.
 */
package com.syvetor.drama.innerbuy

import unnamed.Callback2

class GoodsBindExpireCallback(private val f: DramaInnerBuyFragmentB): Callback2<String, Unit> {
    override fun invoke(t: String) {
        f.stayDialog?.expireTime = t
    }
}
