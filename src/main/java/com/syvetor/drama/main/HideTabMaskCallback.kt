/*
 * Hides the tab mask view with GONE, so it also stops taking layout space.
 */
package com.syvetor.drama.main

import android.view.View

/**
 * 隐藏tab蒙层回调
 */
class HideTabMaskCallback(private val view: View) : () -> Unit {

    override fun invoke() {
        view.visibility = View.GONE
    }
}
