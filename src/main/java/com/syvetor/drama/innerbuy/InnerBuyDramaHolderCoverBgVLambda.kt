/*
 * On each invoke, finds cover_bg_v under itemView, or null if absent; nothing is cached.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import com.syvetor.drama.R
import unnamed.NoArgFunction

class InnerBuyDramaHolderCoverBgVLambda(private val itemView: View) : NoArgFunction<View?> {
    override fun invoke(): View? = itemView.findViewById(R.id.cover_bg_v)
}
