/*
 * Full-screen loading dialog whose cancel behavior is fixed at construction. The description can
 * be changed at any time, because showDesc stores it and applies it once the text view exists.
 */
package com.syvetor.basis.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.syvetor.basis.R

/**
 * Loading dialog that covers the whole page with a dimmed layer, a spinner and a description.
 */
class CoverPageLoadingDialog(
    context: Context,
    private var desc: String?,
    private val cancelable: Boolean,
    private val cancelOnTouchOutside: Boolean
) : Dialog(context) {

    private var descView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.basis_loading_dialog)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A transparent background with MATCH_PARENT on both axes lets the dimmed layout cover
            // the whole page instead of a small centered window.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelOnTouchOutside)
        descView = findViewById(R.id.basis_loading_text)
        // descView exists only from this point on, so a description stored earlier is applied now.
        showDesc(desc)
    }

    /** Shows [desc] under the spinner; empty hides the text. */
    fun showDesc(desc: String?) {
        this.desc = desc
        descView?.let {
            it.text = desc
            // A null or empty description sets the view to GONE, so it takes no layout space.
            it.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
