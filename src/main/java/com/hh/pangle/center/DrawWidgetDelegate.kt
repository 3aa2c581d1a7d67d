/*
 * Wraps a DrawWidgetFactory.DrawWidget so it can serve as both the quiz listener and the draw
 * controller, passing stop, release, pause and resume straight to the widget.
 */
package com.hh.pangle.center

import unnamed.DrawSetting
import unnamed.DrawWidgetFactory
import unnamed.QuizDrawWidgetHandler

class DrawWidgetDelegate(
    private val widget: DrawWidgetFactory.DrawWidget,
) : QuizDrawWidgetHandler.Listener, DrawSetting.DrawController {
    override fun onStop() {
        widget.onStop()
    }

    override fun onRelease() {
        widget.onRelease()
    }

    override fun pause() {
        widget.pause()
    }

    override fun resume() {
        widget.resume()
    }
}
