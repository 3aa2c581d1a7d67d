package com.syvetor.drama.play

import com.syvetor.drama.R

/**
 * Lazy-provider for finding `drama_balance_view` inside DramaPlayActivity.
 */
class DramaBalanceViewLazy(
    private val activity: DramaPlayActivity
) : () -> DramaBalanceView? {

    override fun invoke(): DramaBalanceView? {
        // Simple lookup
        return activity.findViewById(R.id.drama_balance_view)
    }
}
