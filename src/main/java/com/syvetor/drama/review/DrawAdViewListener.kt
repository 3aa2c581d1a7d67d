/*
 * Supplies the view callbacks that the fragment passes to the provider's loadDrawWidget call.
 * createView returns an empty FrameLayout built from the parent's context, and every other
 * callback has an empty body, so bind, show, click, close, error and load events are ignored.
 */
package com.syvetor.drama.review

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import unnamed.DrawAdViewCallback

class DrawAdViewListener : DrawAdViewCallback {
    override fun createView(parent: ViewGroup): View {
        return FrameLayout(parent.context)
    }

    override fun onBind(
        view: View,
        list: List<String>,
        i: Int,
        i1: Int,
        listener: DrawAdViewCallback.InteractionListener,
        extra: Map<String, Any>,
    ) {
    }

    override fun onShow(extra: Map<String, Any>) {
    }

    override fun onClick() {
    }

    override fun onClose(extra: Map<String, Any>?) {
    }

    override fun onError(i: Int, extra: Map<String, Any>?) {
    }

    override fun onLoad(extra: Map<String, Any>) {
    }
}
