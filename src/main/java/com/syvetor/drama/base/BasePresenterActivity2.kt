/*
 * Ties one presenter to each activity instance: it is built by the subclass's newBasePresenter(),
 * and lifecycle notices reach it after the framework's resume and pause but before its destroy.
 */
package com.syvetor.drama.base

import android.os.Bundle
import com.syvetor.basis.base.activity.BaseTitleBarActivity
import unnamed.LifecycleCallbacks
import unnamed.TitleBarOptions

/**
 * 带 presenter 的 Activity 基类：presenter 在界面建立（[initView]）之前创建，
 * 是 [LifecycleCallbacks] 时转发 onResume/onPause/onDestroy
 */
abstract class BasePresenterActivity2<P : Any> : BaseTitleBarActivity<P>() {

    lateinit var presenter: P

    abstract fun newBasePresenter(): P

    /** 标题栏设置；返回 null 时不显示标题栏 */
    open fun titleBarOptions(): TitleBarOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate; reading the lateinit presenter before this
        // assignment throws.
        presenter = newBasePresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        (presenter as? LifecycleCallbacks)?.resume()
    }

    override fun onPause() {
        super.onPause()
        (presenter as? LifecycleCallbacks)?.pause()
    }

    override fun onDestroy() {
        (presenter as? LifecycleCallbacks)?.destroy()
        super.onDestroy()
    }
}
