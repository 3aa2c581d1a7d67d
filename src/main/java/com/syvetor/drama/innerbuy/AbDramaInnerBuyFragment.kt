/*
 * Declares an abstract presenter-backed fragment for in-drama purchases that holds an optional
 * listener, which receives the fragment itself and a success flag.
 */
package com.syvetor.drama.innerbuy

import androidx.fragment.app.Fragment
import com.syvetor.drama.base.BasePresenterFragment
import unnamed.LifecycleCallbacks

/**
 * 短剧内购fragment, 实现此抽象类需要指定T的实现
 */
abstract class AbDramaInnerBuyFragment<T : LifecycleCallbacks> :  BasePresenterFragment<T>() {


    var mInnerBuyCallback: OnInnerBuyListener? = null


    interface OnInnerBuyListener {
        fun onInnerBuyResult(fragment: Fragment, success: Boolean)

    }
}
