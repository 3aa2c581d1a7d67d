package com.syvetor.drama.play

/**
 * Lazy initializer for DramaOverDramaDialog.
 * Creates the dialog bound to the activity only when first accessed.
 */
class DramaOverDramaDialogLazy(
    private val activity: DramaPlayActivity
) : () -> DramaOverDramaDialog {

    override fun invoke(): DramaOverDramaDialog {
        return DramaOverDramaDialog(activity)
    }
}
