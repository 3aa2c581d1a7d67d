package com.syvetor.basis.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Fragment whose view is inflated from [layoutResID]; [lazyFetchData] runs once, the first time the
 * fragment is visible to the user (resumed and not hidden).
 */
abstract class LayoutBaseFragment : BaseFragment() {

    private var dataFetched = false

    @LayoutRes
    abstract fun layoutResID(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutResID(), container, false)
    }

    override fun onResume() {
        super.onResume()
        fetchDataIfVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fetchDataIfVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataFetched = false
    }

    private fun fetchDataIfVisible() {
        if (!dataFetched && view != null && isResumed && !isHidden) {
            dataFetched = true
            lazyFetchData()
        }
    }

    /** Loads the fragment's data; called once when the fragment is first shown. */
    open fun lazyFetchData() {
    }
}
