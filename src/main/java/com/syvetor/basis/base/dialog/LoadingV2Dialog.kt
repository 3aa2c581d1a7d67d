/*
 * Tints the spinner and the hint with one color chosen at construction. The hint can change at any
 * time: setHint stores it, and once onCreate has found the text view, showHint applies it.
 */
package com.syvetor.basis.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import com.syvetor.basis.R

/**
 * Small loading dialog: a spinner with an optional hint under it, both drawn in [color].
 */
class LoadingV2Dialog @JvmOverloads constructor(
    context: Context,
    @ColorInt private val color: Int = Color.WHITE
) : Dialog(context) {

    private var hint: CharSequence? = null
    private var hintView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.basis_loading_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both lookups are null-safe, so a layout without these ids still shows, only without the
        // tint or the hint.
        findViewById<ProgressBar>(R.id.basis_loading_progress)?.indeterminateTintList = ColorStateList.valueOf(color)
        hintView = findViewById<TextView>(R.id.basis_loading_text)?.also { it.setTextColor(color) }
        // Applies a hint that was set before the dialog was first created.
        showHint()
    }

    /** Text shown under the spinner; empty hides it. */
    fun setHint(hint: CharSequence?) {
        this.hint = hint
        showHint()
    }

    private fun showHint() {
        hintView?.let {
            it.text = hint
            // A null or empty hint sets the view to GONE, so it takes no layout space.
            it.visibility = if (hint.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
