/*
 * Creates one non-cancelable LoadingV2Dialog on first use and reuses it for every later
 * showLoading call. onDestroy dismisses it and drops the reference.
 */
package com.syvetor.basis.base.activity

import androidx.appcompat.app.AppCompatActivity
import com.syvetor.basis.base.dialog.LoadingV2Dialog

/**
 * Activity that can cover itself with a loading dialog while it waits for data.
 */
abstract class BaseLoadingActivity : AppCompatActivity() {

    private var loadingDialog: LoadingV2Dialog? = null

    @JvmOverloads
    open fun showLoading(hint: String? = null) {
        // A finishing or destroyed activity gets no dialog, and none is created.
        if (isFinishing || isDestroyed) return
        val dialog = loadingDialog ?: LoadingV2Dialog(this).also {
            it.setCancelable(false)
            loadingDialog = it
        }
        dialog.setHint(hint)
        // A second call while the dialog is showing only updates the hint.
        if (!dialog.isShowing) dialog.show()
    }

    open fun hideLoading() {
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
    }

    override fun onDestroy() {
        hideLoading()
        loadingDialog = null
        super.onDestroy()
    }
}
