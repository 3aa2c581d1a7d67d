/*
 * Looks up the RadarRedPacketsView under id double_it_red_envelope_view2; null when the activity
 * lacks it.
 */
package com.syvetor.drama.play

import com.syvetor.drama.R

class RadarRedPacketsViewLazy(
    private val activity: DramaPlayActivity
) : () -> RadarRedPacketsView? {

    override fun invoke(): RadarRedPacketsView? {
        return activity.findViewById(
            R.id.double_it_red_envelope_view2
        )
    }
}
