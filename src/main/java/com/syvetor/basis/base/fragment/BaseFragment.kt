package com.syvetor.basis.base.fragment

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: a fragment that can take the back key before its activity does.
 */
abstract class BaseFragment : Fragment() {

    /** Returns true when the fragment handled the back key itself. */
    open fun onBackPressed(): Boolean = false
}
