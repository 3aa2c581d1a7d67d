/*
 * Looks up the R.id.cover_riv RoundImageView inside the given item view on every call; a layout
 * without that id makes the call throw NullPointerException.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R
import unnamed.NoArgFunction

class InnerBuyDramaHolderCoverRiv(private val itemView: View) :
    NoArgFunction<RoundImageView> {
    override fun invoke(): RoundImageView {
        return itemView.findViewById<RoundImageView>(R.id.cover_riv)!!
    }
}
