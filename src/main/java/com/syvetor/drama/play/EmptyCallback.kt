/*
 * A no-op callback for places that require a NoArgFunction but have nothing to run.
 */
package com.syvetor.drama.play

import unnamed.NoArgFunction

object EmptyCallback: NoArgFunction<Unit> {
    override fun invoke() {
        //Do nothing
    }

}
