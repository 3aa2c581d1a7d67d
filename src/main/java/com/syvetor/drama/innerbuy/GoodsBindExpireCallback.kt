package com.syvetor.drama.innerbuy

import unnamed.Callback2

class GoodsBindExpireCallback(private val f: DramaInnerBuyFragmentB): Callback2<String> {
    override fun invoke(t: String) {
        f.stayDialog?.setExpireTime(t)
    }
}
