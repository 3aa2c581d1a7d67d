/*
 * A one-argument callback that ignores its String message and reports selection of the bound page
 * number current to the fragment's play callback, if one is set.
 */
package com.syvetor.drama.play.csj

import kotlin.jvm.internal.Lambda
import unnamed.Callback2

class CSJDramaPlayFragmentOnDPVideoPlay32(
    private val fragment: CSJDramaPlayFragment,
    private val current: Int
) : Lambda<Any>(1), Callback2<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        this.invoke(p1 as String)
        return Unit
    }

    fun invoke(message: String) {
        fragment.getDramaPlayCallBack()?.onPageSelected(current)
    }
}
