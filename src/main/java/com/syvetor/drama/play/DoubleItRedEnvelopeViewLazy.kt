/*
 * Finds the activity's DoubleItRedEnvelopeView by id on each invoke; null if not in layout.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R

class DoubleItRedEnvelopeViewLazy(
    private val owner: DramaPlayActivity
) : () -> DoubleItRedEnvelopeView? {

    override fun invoke(): DoubleItRedEnvelopeView? =
        owner.findViewById(R.id.double_it_red_envelope_view)
}
