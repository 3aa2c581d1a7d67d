/*
 * Error callback for the award progress request; the message is ignored and the host is not told.
 */
package com.syvetor.drama.play

import unnamed.Callback2

//失败时不做处理
object ReceiveAwardCallback2 : Callback2<String, Unit> {
  override fun invoke(t1: String) {

  }

}
