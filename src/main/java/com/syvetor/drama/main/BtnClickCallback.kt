/*
 * Handles a tip-button event code: 1004 calls receiveAward(true) on the fragment's presenter, and
 * all other codes are dropped.
 */
package com.syvetor.drama.main

import unnamed.StringDecryptor

/**
 * 新用户提示按钮点击回调，事件为 1004 时领取奖励
 */
class BtnClickCallback(private val fragment: DramaMainFragment) : (Int) -> Unit {
    override fun invoke(eventType: Int) {
        when (eventType) {
            // The presenter cast fails at runtime if it holds another presenter type.
            1004 -> {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                (fragment.presenter as DramaMainPresenter).receiveAward(true)
            }
            else -> {
            }
        }
    }
}
