package com.syvetor.basis.componentprovider.syh.bean

/**
 * A cached ad that can still be shown: its [id], [ecpm] and [price], and the reward [value] it is worth
 * ([cacheValue] is the value as cached). Caches order by eCPM, highest first, then by id.
 */
data class ValidCache(
    val id: String,
    val ecpm: Double,
    val price: Double = ecpm,
    val value: Int = 0,
    val cacheValue: Int = value
) : Comparable<ValidCache> {

    override fun compareTo(other: ValidCache): Int {
        val byEcpm = other.ecpm.compareTo(ecpm)
        return if (byEcpm != 0) byEcpm else id.compareTo(other.id)
    }
}
