/*
 * Wraps endNoAni as a gift-id callback and ignores the array argument.
 */
package com.syvetor.drama.play

class EndNoAniCallback(
    private val endNoAni: () -> Unit
) : Function1<IntArray?, Unit> {

    override fun invoke(withDoubleGiftId: IntArray?) {
        endNoAni()
    }
}
