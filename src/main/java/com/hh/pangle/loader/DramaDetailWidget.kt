/*
 * Adapts an SDK drama-detail widget to the DpWidgetDetail interface by forwarding each call
 * straight to the wrapped IDPWidget, so callers never touch the SDK type.
 */
package com.hh.pangle.loader

import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.IDPWidget
import unnamed.DpWidgetDetail

class DramaDetailWidget(private val widget: IDPWidget) : DpWidgetDetail {
    override fun scrollToTop() {
        widget.scrollToTop()
    }

    override fun refresh() {
        widget.refresh()
    }

    override fun backRefresh() {
        widget.backRefresh()
    }

    override fun destroy() {
        widget.destroy()
    }

    /**
     * Back handling, the current episode index and the hosted Fragment all come live from the
     * wrapped widget, so they reflect its state at the moment of the call.
     */
    override fun canBackPress(): Boolean=  widget.canBackPress()

    override fun getCurrentDramaIndex(): Int = widget.currentDramaIndex
    override fun getFragment(): Fragment =  widget.fragment

    override fun seekTo(dramaIndex: Int, position: Long) {
        widget.seekTo(position)
    }

    override fun setCurrentDramaIndex(dramaIndex: Int) {
        widget.currentDramaIndex = dramaIndex
    }
}
