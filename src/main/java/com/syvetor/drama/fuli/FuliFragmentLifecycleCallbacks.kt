/*
 * Watches child fragment starts and, when the tracked fragment starts as a CommonWebViewFragment,
 * attaches a FuliLoginStateCallback to its web view so the page's result is routed back here.
 */
package com.syvetor.drama.fuli

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.web.CommonWebViewFragment

class FuliFragmentLifecycleCallbacks(private val fragment: LayoutBaseFragment) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
        if (this.fragment == f && f is CommonWebViewFragment) {
            f.mQuanWebView.setResultCallback(FuliLoginStateCallback())
        }
    }
}
