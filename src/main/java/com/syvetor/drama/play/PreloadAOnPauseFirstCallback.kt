/*
 * Serves mode 1 of the pause flow. It opens the kpa page on the stored activity when the result
 * equals 1005, the same value the presenter accepts, using a literal instead of the presenter
 * check.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.Callback2
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

//结果为 1005 时打开 kpa 页
class PreloadAOnPauseFirstCallback (private val activity: Activity) : Callback2<Int, Unit>{
  override fun invoke(accountAmountEnough: Int) {
      if (accountAmountEnough == 1005) {
          StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
          val pageName = RedPocketConfig.kpaPage()
          val anythinddd = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pageName
          CPOnSPage.openPage(activity, pageName)
      }
  }

}
