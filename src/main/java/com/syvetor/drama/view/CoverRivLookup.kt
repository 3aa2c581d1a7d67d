/*
 * Returns the cover_riv RoundImageView from the row view on each call, throwing when it is
 * missing.
 */
package com.syvetor.drama.view

import android.view.View

import com.syvetor.basis.widget.RoundImageView
import com.syvetor.drama.R

class CoverRivLookup(private val itemView: View) : Function0<RoundImageView> {
    override fun invoke() = itemView.findViewById<RoundImageView>(R.id.cover_riv)!!
}
