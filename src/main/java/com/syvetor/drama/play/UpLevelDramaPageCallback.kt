/*
 * A page callback subclass that keeps the play activity and adds no behaviour of its own.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage

class UpLevelDramaPageCallback(
    private val activity: DramaPlayActivity
) : CPOnSPage.Callback()
