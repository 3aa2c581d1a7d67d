/*
 * Base view holder for RecyclerView rows that sends a module-show tracking event for its bound
 * item once the row is fully on screen. Binding, resuming and stopping a scroll all go through
 * trackModuleShow, which posts its check to the item view so it runs after layout. The check needs
 * recyclerView to be set with a LinearLayoutManager, a valid row position, and a visible rect that
 * reaches the view's measured height. A shared flag limits the event to one per distinct bound
 * item.
 */
package com.syvetor.drama.base

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.DramaItem2
import unnamed.DramaTracker
import unnamed.StringDecryptor

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    var dramaItem: DramaItem2? = null
    var recyclerView: RecyclerView? = null
    var moduleName:String? = null
    var moduleOrder:Int = 0
    /**
     * Re-armed only when a different item instance is bound, and cleared once the event is sent.
     */
    private var callOnBindTrackModuleShow = true
    fun onScrollStop() {
        trackModuleShow()
    }

    open fun onResume() {
        trackModuleShow()
    }

    open fun onBind(item: DramaItem2, position: Int) {
        // Uses identity, not equality, so binding the same instance again does not resend the
        // event.
        if (dramaItem !== item) callOnBindTrackModuleShow = true
        dramaItem = item
        trackModuleShow()
    }

    // Reports the module show once per bound item, after layout, when the item is fully visible
    fun trackModuleShow() {
        itemView.post {
            // The flag stays set while the row is not fully visible, so a later scroll stop or
            // resume tries again.
            if (callOnBindTrackModuleShow && dramaItem != null && (checkViewFullVisible())) {
                if (checkViewFullVisible()) {
                    DramaTracker.trackEvent1(dramaItem, moduleName, moduleOrder)
                }
                callOnBindTrackModuleShow = false
            }
        }

    }

    fun checkViewFullVisible(): Boolean {
        if (!checkViewInListVisible()) return false
        val rect = Rect()
        val isVisible = itemView.getLocalVisibleRect(rect)
        val visibleMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isVisible
        if (isVisible) {
            rect.height()
            val bottomMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + rect.bottom
            val itemViewHeight = itemView.measuredHeight
            val heightMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + itemViewHeight
            // Compares only the bottom edge: with height 300, a visible bottom of 300 passes,
            // while a row clipped at 200 fails.
            if (itemViewHeight > 0 && rect.bottom >= itemViewHeight) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                return true
            }
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return false
    }

    fun checkViewInListVisible(): Boolean {

        // A holder whose recyclerView was never assigned never reports.
        val recycler = recyclerView ?: return false
        if (recycler.layoutManager is LinearLayoutManager) {
            val layoutManager = recycler.layoutManager as LinearLayoutManager
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            val currentPosition = layoutPosition
            val firstMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + firstVisible
            val lastMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + lastVisible
            val positionMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentPosition

            // A value of -1 means the holder has no layout position yet.
            if (currentPosition == -1) return false
            if (lastVisible > currentPosition) {
                return true
            }
            if (currentPosition >= firstVisible && currentPosition <= lastVisible) {
                return true
            }
        }
        // Any other layout manager makes this false, so no event is sent.
        return false
    }
}
