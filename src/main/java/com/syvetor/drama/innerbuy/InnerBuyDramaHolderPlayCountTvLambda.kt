/*
 * Each invoke searches itemView afresh for the play_count_tv TextView, returning null when the id
 * is absent.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.TextView
import com.syvetor.drama.R
import unnamed.NoArgFunction

class InnerBuyDramaHolderPlayCountTvLambda(private val itemView: View) : NoArgFunction<TextView?> {
    override fun invoke(): TextView? = itemView.findViewById(R.id.play_count_tv)
}
