/*
 * Maps an award-claim result code to what the fragment shows next, with success choosing between a
 * reward dialog and the new-user tip.
 */
package com.syvetor.drama.main

import unnamed.StringDecryptor
import unnamed.UserAccountInfo

class ReceiveAwardCallback(private val success: Boolean, private val fragment: DramaMainFragment, private val receiveAwardBean:UserAccountInfo) : (Int) -> Unit {
    override fun invoke(code: Int) {
        when(code) {
            // For codes 5 and 6, success opens the red-pocket success dialog with true; failure
            // re-shows the tip.
            5, 6 -> {
                if (success){
                    fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(receiveAwardBean,true)
                }else {
                    fragment.showNewUserTip(true)
                }
            }
            // Codes 1001, 1002, 1003 and 1005 open the double-reward dialog only on success.
            1001, 1002, 1003, 1005 -> {
                if (success){
                    fragment.showDoubleItSuccessRedEnvelopeViewDialog(receiveAwardBean)
                }else {
                    fragment.showNewUserTip(true)
                }
            }
            else -> {
                // 解密结果未被使用
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                // Any other code ignores success, updates the float window first, then shows the
                // success dialog with false.
                fragment.pageChangeForFloatWindow()
                fragment.showStrongNetEarnNewUserRedPocketSuccessDialog(receiveAwardBean,false)
            }
        }
    }
}
