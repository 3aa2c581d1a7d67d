package com.syvetor.basis.base.activity

import android.os.Bundle
import androidx.annotation.LayoutRes

/**
 * Activity built from [layoutResID] and set up in [initView]; [P] is what the subclass works with
 * (its presenter).
 */
abstract class BaseTitleBarActivity<P> : BaseLoadingActivity() {

    @LayoutRes
    abstract fun layoutResID(): Int

    /** Runs before the content view is set (window flags, status bar). */
    open fun initBeforeContentView() {
    }

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        initBeforeContentView()
        super.onCreate(savedInstanceState)
        setContentView(layoutResID())
        initView()
    }
}
