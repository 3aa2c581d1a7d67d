/*
 * Sets the free-get label to one string for value 1004 and another otherwise; a null label is
 * skipped.
 */
package com.syvetor.drama.view

import unnamed.StringDecryptor

class FreeTextCallback(private val view: NewUserTipView) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 1004) {
            view.freeGetTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            view.freeGetTv?.text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }
}
