/*
 * Fetches the desc_tv TextView from the row view on every call; a missing view throws.
 */
package com.syvetor.drama.view

import android.view.View
import android.widget.TextView

import com.syvetor.drama.R

class DescTvLookup(private val itemView: View) : Function0<TextView> {
    override fun invoke() = itemView.findViewById<TextView>(R.id.desc_tv)!!
}
