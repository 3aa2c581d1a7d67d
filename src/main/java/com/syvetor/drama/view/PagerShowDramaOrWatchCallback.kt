/*
 * True calls callShowDramaA on the view; false sends it straight to goToWatch instead.
 */
package com.syvetor.drama.view

class PagerShowDramaOrWatchCallback(private val view: NewUserTipView) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            NewUserTipView.callShowDramaA(view)
        } else {
            view.goToWatch()
        }
    }
}
