package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage

class UpLevelDramaDialogCallback(
    private val activity: DramaPlayActivity
) : CPOnSPage.Callback()
