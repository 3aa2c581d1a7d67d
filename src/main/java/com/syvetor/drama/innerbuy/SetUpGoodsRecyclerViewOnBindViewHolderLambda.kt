/*
 * Copies an expireTime string into the fragment's stayDialog; does nothing while stayDialog is
 * null.
 */
package com.syvetor.drama.innerbuy

import unnamed.Callback2

class SetUpGoodsRecyclerViewOnBindViewHolderLambda(private val fragment: DramaInnerBuyFragment) :
    Callback2<String, Unit> {
    override fun invoke(expireTime: String) {
        fragment.stayDialog?.expireTime = expireTime
    }
}
