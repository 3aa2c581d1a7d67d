package com.syvetor.basis.statistics

import unnamed.AdEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * Ad statistics for the analytics uploads: how often ads were shown, per ad source and per slot, and
 * the eCPM summed per source. Reached as `SensorsMustangAD.getInstance()`.
 */
class SensorsMustangAD private constructor() {

    companion object {
        private val stats = SensorsMustangAD()

        @JvmStatic
        fun getInstance(): SensorsMustangAD = stats
    }

    private val showsBySource = ConcurrentHashMap<String, Int>()
    private val ecpmBySource = ConcurrentHashMap<String, Double>()
    private val showsBySlot = ConcurrentHashMap<String, Int>()

    /** Counts a show of [entry]'s ad source. */
    fun countSourceShow(entry: AdEntry?) {
        val source = sourceOf(entry) ?: return
        showsBySource.merge(source, 1, Int::plus)
    }

    /** Adds the eCPM of [entry]'s shown ad to its source. */
    fun addSourceEcpm(entry: AdEntry?) {
        val source = sourceOf(entry) ?: return
        val ecpm = entry?.adInfo?.ecpm?.toString()?.toDoubleOrNull() ?: return
        ecpmBySource.merge(source, ecpm, Double::plus)
    }

    /** Counts a show in slot [slotId]. */
    fun countSlotShow(entry: AdEntry?, slotId: String?) {
        if (entry == null || slotId.isNullOrEmpty()) return
        showsBySlot.merge(slotId, 1, Int::plus)
    }

    private fun sourceOf(entry: AdEntry?): String? = entry?.adInfo?.adSource?.toString()
}
