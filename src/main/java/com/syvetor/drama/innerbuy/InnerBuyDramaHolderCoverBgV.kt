/*
 * Returns the R.id.cover_bg_v view from the held item view on each call, throwing
 * NullPointerException if missing.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import com.syvetor.drama.R
import unnamed.NoArgFunction

class InnerBuyDramaHolderCoverBgV(private val itemView: View) :
    NoArgFunction<View> {
    override fun invoke(): View {
        return itemView.findViewById<View>(R.id.cover_bg_v)!!
    }
}
