/*
 * Looks up the R.id.user_head_iv ImageView inside the given item view on every call and throws
 * NullPointerException when it is absent.
 */
package com.syvetor.drama.innerbuy

import android.view.View
import android.widget.ImageView
import com.syvetor.drama.R
import unnamed.NoArgFunction

class InnerBuyCommentHolderUserHeadIv(private val itemView: View) :
    NoArgFunction<ImageView> {
    override fun invoke(): ImageView {
        return itemView.findViewById<ImageView>(R.id.user_head_iv)!!
    }
}
