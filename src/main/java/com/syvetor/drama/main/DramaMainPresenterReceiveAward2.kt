/*
 * Handles a failed award request: unless quiet, it tells the view the award was not received and
 * passes no account info.
 */
package com.syvetor.drama.main

import unnamed.StringDecryptor

class DramaMainPresenterReceiveAward2(private val quiet:Boolean,private val presenter: DramaMainPresenter):(String) -> Unit {
	override fun invoke(p1: String) {

		StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

		if (!quiet) {
			presenter.view?.receiveAward(false,null)
		}
	}
}
