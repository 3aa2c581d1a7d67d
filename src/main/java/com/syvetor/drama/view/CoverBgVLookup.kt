/*
 * Looks up the cover_bg_v view in a row view, throwing if it is absent.
 */
package com.syvetor.drama.view

import android.view.View

import com.syvetor.drama.R

class CoverBgVLookup(private val itemView: View) : Function0<View> {
    override fun invoke() = itemView.findViewById<View>(R.id.cover_bg_v)!!
}
