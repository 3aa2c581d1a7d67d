/*
 * Same flow as BasePresenterFragment, but a presenter that lacks LifecycleCallbacks is created and
 * kept without ever getting resume or pause calls.
 */
package com.syvetor.drama.base

import android.os.Bundle
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import unnamed.LifecycleCallbacks

/**
 * 播放页 fragment 的基类：与 [BasePresenterFragment] 相同，presenter 不限类型，
 * 是 [LifecycleCallbacks] 时才转发 onResume/onPause
 */
abstract class BasePresenterFragment2<P : Any> : LayoutBaseFragment() {

    lateinit var presenter: P

    abstract fun newBasePresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate; reading the presenter before this point throws.
        presenter = newBasePresenter()
    }

    override fun onResume() {
        super.onResume()
        (presenter as? LifecycleCallbacks)?.resume()
    }

    override fun onPause() {
        super.onPause()
        (presenter as? LifecycleCallbacks)?.pause()
    }
}
