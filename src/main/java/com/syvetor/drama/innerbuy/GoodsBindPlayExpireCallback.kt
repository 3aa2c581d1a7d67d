package com.syvetor.drama.innerbuy

import unnamed.Callback2

class GoodsBindPlayExpireCallback(private val f: DramaInnerBuyFragmentB):
    Callback2<String> {
    override fun invoke(t: String) {
        f.dramaInnerPlayStayDialog?.setExpireTime(t)
    }
}
