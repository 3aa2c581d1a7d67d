/*
 * Maps a tab index to a flag, which is true only when the index equals 4.
 */
package com.syvetor.drama.main

class DramaMainPresenterNeedShowFloatWindow1(
	private val callback: (Boolean) -> Unit,
) : (Int) -> Unit {
	override fun invoke(currentItem: Int) {
		if (currentItem == 4) {
			callback(true)
		} else {
			callback(false)
		}
	}
}
