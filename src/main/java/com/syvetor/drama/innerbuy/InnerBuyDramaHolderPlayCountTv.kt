/*
 * Finds the R.id.play_count_tv TextView in the held item view on each call, throwing
 * NullPointerException if it is missing.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import unnamed.NoArgFunction

class InnerBuyDramaHolderPlayCountTv(private val itemView: View) :
    NoArgFunction<TextView> {
    override fun invoke(): TextView {
        return itemView.findViewById<TextView>(R.id.play_count_tv)!!
    }
}
