/*
 * Finds the R.id.item_bg_cl ConstraintLayout in the held item view each time it is invoked; a
 * layout without that id makes the call throw NullPointerException.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syvetor.drama.R
import unnamed.NoArgFunction

class InnerBuyGoodsHolderItemBgCl(private val itemView: View) :
    NoArgFunction<ConstraintLayout> {
    override fun invoke(): ConstraintLayout {
        return itemView.findViewById<ConstraintLayout>(R.id.item_bg_cl)!!
    }
}
