/*
 * Serves mode 4 of the pause flow. It opens the kpa page on the stored activity only when the
 * presenter's code check accepts the status, so the accepted value follows VALID_AD_CODE (1005);
 * other codes leave the page closed.
 */
package com.syvetor.drama.play

import android.app.Activity
import com.syvetor.drama.a.style.CPOnSPage
import unnamed.Callback2
import unnamed.RedPocketConfig
import unnamed.StringDecryptor

//结果有效时打开 kpa 页
class PreloadAOnPauseSecondCallback(private val presenter: DramaPlayPresenter, private val activity: Activity) :
    Callback2<Int, Unit> {
  override fun invoke(isfirstPopStatus: Int) {
    if(DramaPlayPresenter.checkValidAdCode(presenter, isfirstPopStatus)) {
      StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
      val pageName = RedPocketConfig.kpaPage()
      val anythinddd = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + pageName
      CPOnSPage.openPage(activity, pageName)
    }
  }
}
