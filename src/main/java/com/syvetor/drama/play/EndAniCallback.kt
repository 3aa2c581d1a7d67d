/*
 * Wraps endAni as a gift-id callback and ignores the array argument.
 */
package com.syvetor.drama.play

class EndAniCallback(
    private val endAni: () -> Unit
) : Function1<IntArray?, Unit> {

    override fun invoke(withDoubleGiftId: IntArray?) {
        endAni()
    }
}
