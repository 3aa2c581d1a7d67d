/*
 * Asks the presenter's view to show the float window unless the result was successful and came
 * from source 2.
 */
package com.syvetor.drama.main

import unnamed.NoResult
import unnamed.StringDecryptor
import unnamed.TwoArgCallback

class ShowFloatWindowCallback(private val presenter: DramaMainPresenter) : TwoArgCallback<Boolean, Int, NoResult> {
    override fun invoke(success: Boolean, from: Int): NoResult {
        // Example: success true with from 2 skips the window; success false, or any other source,
        // shows it. A null view is skipped.
        if (!success || from != 2) {
            presenter.view?.showFloatWindow()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        return NoResult
    }
}
