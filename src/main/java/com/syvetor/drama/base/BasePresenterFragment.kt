/*
 * Fragment base with a presenter that is required to implement LifecycleCallbacks. The presenter
 * is built after the parent's onCreate, so it is not available earlier in the fragment's
 * lifecycle.
 */
package com.syvetor.drama.base

import android.os.Bundle
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import unnamed.LifecycleCallbacks

/**
 * 带 presenter 的 fragment：onCreate 时由 [newBasePresenter] 创建 presenter，
 * 并把 onResume/onPause 转给它；presenter.destroy() 由子类自己在需要处调用
 */
abstract class BasePresenterFragment<P : LifecycleCallbacks> : LayoutBaseFragment() {

    /**
     * Lateinit: any access before onCreate throws.
     */
    lateinit var presenter: P

    abstract fun newBasePresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = newBasePresenter()
    }

    override fun onResume() {
        super.onResume()
        // Runs after the fragment's own resume handling, on every resume.
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }
}
