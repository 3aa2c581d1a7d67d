/*
 * Handles the status result for preloadUnlockShowKpa. The unlock page opens only when the
 * presenter accepts the code, and the unlock holders start this check again after each failure or
 * close.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.Callback2
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

class PreloadUnLockShowKpaCallback(private val presenter: DramaPlayPresenter, private val activity: Activity) :
    Callback2<Int, Unit> {
  override fun invoke(code: Int) {
    if(DramaPlayPresenter.checkValidAdCode(presenter, code)) {
      StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
      val pageName = RedPocketConfig.unlockPage()
      val anythinddd = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pageName
      CPOnSPage.openPage(activity, pageName)
    }
  }
}
