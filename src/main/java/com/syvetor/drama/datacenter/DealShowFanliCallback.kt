/*
 * Called with a mode string. When center.containsKeyword accepts it, text is rewritten by
 * formatValue from freshly fetched balance info, asynchronously.
 */
package com.syvetor.drama.datacenter

/**
 * 返利展示：返利模式下按提现比例换算金额，其它模式原样显示
 */
internal class DealShowFanliCallback(
    private val text: String,
    private val callback: (String) -> Unit,
    private val center: DataCenter
) : (String?) -> Unit {
    override fun invoke(mode: String?) {
        if (center.containsKeyword(mode)) {
            center.getBalanceInfo { balanceInfo ->
                callback.invoke(center.formatValue(balanceInfo, text))
            }
        } else {
            callback.invoke(text)
        }
    }
}
