/*
 * When the flag is true, opens the unlock page on the stored activity and asks ACompareLoadCenter
 * to preload a page whose name comes from StringDecryptor; false does nothing. The flag comes from
 * checkValidAdCode on the withdraw-guide result.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.ACompareLoadCenter
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.Callback2
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

class PreLoadUnLockSuccessAdCallback(private val activity: Activity) : Callback2<Boolean, Unit> {
    override fun invoke(t: Boolean) {
      if (t){
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val pageName = RedPocketConfig.unlockPage()
        val anythinddd = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pageName
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // The page opens before the preload request is made.
        CPOnSPage.openPage(activity, pageName)
        ACompareLoadCenter.instance.preloadPage(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), activity)
      }
    }

}
