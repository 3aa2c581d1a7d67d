/*
 * Embeds a draw widget fragment, supplied by the component manager's provider, in this fragment's
 * container. Once the view exists, buildDrawWidget asks the provider for the widget, and its
 * callback stores the returned fragment in csjFragment and swaps it into R.id.container. The pause
 * and resume methods act on that stored fragment, so they do nothing until the callback has run.
 */
package com.syvetor.drama.review

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import unnamed.DrawAdViewCallback

@Route(path = "/Drama/CSJVideoFragment")
class CSJVideoFragment : LayoutBaseFragment() {

    private var csjFragment: Fragment? = null

    private fun addFragment(fragment: Fragment) {
        // Replace removes any earlier child from the container, and commitAllowingStateLoss lets
        // the swap go through even after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            .commitAllowingStateLoss()
    }

    private fun buildDrawWidget() {
        ComponentManager.getInstance()
            .getCsjProvider()
            .loadDrawWidget(
                context,
                true,
                2,
                DrawAdViewListener(),
                { fragment: Fragment, listener: DrawAdViewCallback.Controller ->
                    csjFragment = fragment
                    addFragment(fragment)
                })
    }

    override fun layoutResID(): Int {
        return R.layout.gz_csj_video_fragment
    }

    fun onVideoPause() {
        // 这个是穿山甲的 暂停方法
        csjFragment?.onHiddenChanged(true)
    }

    fun onVideoResume() {
        // 这个是穿山甲的 恢复方法
        csjFragment?.onHiddenChanged(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than earlier because addFragment needs the container from the
        // inflated layout.
        buildDrawWidget()
    }
}
