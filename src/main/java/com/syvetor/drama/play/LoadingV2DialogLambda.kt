/*
 * Creates the activity's LoadingV2Dialog with color_000000 and makes it non-cancelable, so the
 * back key and outside touches cannot dismiss it; code must dismiss it.
 */
package com.syvetor.drama.play

import androidx.core.content.ContextCompat
import com.syvetor.basis.base.dialog.LoadingV2Dialog
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda
import unnamed.NoArgFunction

class LoadingV2DialogLambda(private val activity: DramaPlayActivity) : Lambda<LoadingV2Dialog>(0), NoArgFunction<LoadingV2Dialog> {
    public override fun invoke(): LoadingV2Dialog {
        val dialog = LoadingV2Dialog(
            activity,
            ContextCompat.getColor(activity, R.color.color_000000)
        )
        dialog.setCancelable(false)
        return dialog
    }
}
