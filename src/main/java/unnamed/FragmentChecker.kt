package unnamed

import androidx.fragment.app.Fragment

/** Checks whether a fragment can still take child transactions. */
object FragmentChecker {
    /** True when the fragment (or its parent, if any) is not added, is detached or removing, or its activity is going away. */
    @JvmStatic
    fun isInvalid(fragment: Fragment?, parent: Fragment?): Boolean {
        if (fragment == null || !fragment.isAdded || fragment.isDetached || fragment.isRemoving) {
            return true
        }
        val activity = fragment.activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return true
        }
        return parent != null && (!parent.isAdded || parent.isDetached || parent.isRemoving)
    }
}
