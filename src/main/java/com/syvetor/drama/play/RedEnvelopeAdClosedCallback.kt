/*
 * Forwards a closed-ad result, including null, to the wrapped function only while the presenter
 * still has an activity host; otherwise the result is dropped.
 */
package com.syvetor.drama.play

import unnamed.Callback2

internal class RedEnvelopeAdClosedCallback(
    private val presenter: DramaPlayPresenter,
    private val watchRedEnvelopeAdFunction: Callback2<String?, Unit>,
) : Callback2<String?, Unit> {
    override fun invoke(p1: String?) {
        if (presenter.activityHost != null){
            watchRedEnvelopeAdFunction.invoke(p1)
        }
    }

}
