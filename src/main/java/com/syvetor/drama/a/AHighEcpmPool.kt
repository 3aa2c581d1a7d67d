/*
 * Process-wide singleton that owns four AHighEcpmDramaA slots, all sharing one load callback. That
 * callback forwards each loaded slot to every listener registered through addCallback, in the
 * order they were added. loadAll() starts a fetch on each slot. getValidCaches() asks the
 * component manager's provider for cached entries for each slot id and merges them into one sorted
 * set.
 */
package com.syvetor.drama.a

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import unnamed.StringDecryptor

class AHighEcpmPool private constructor() {

    companion object {
        private val INSTANCE by lazy { AHighEcpmPool() }
        fun getInstance(): AHighEcpmPool {
            return INSTANCE
        }
    }

    private val dramas = mutableListOf<AHighEcpmDramaA>()
    private val callbacks = mutableListOf<(AHighEcpmDramaA) -> Unit>()
    /**
     * Every slot gets this same lambda, so a load on any of the four slots reaches the same
     * listener list.
     */
    private val onAdLoadedCallback: (AHighEcpmDramaA) -> Unit = { drama ->
        val iterator = callbacks.iterator()
        while (iterator.hasNext()) {
            iterator.next().invoke(drama)
        }
    }

    init {
        dramas.add(
            AHighEcpmDramaA(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onAdLoadedCallback
            )
        )
        dramas.add(
            AHighEcpmDramaA(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onAdLoadedCallback
            )
        )
        dramas.add(
            AHighEcpmDramaA(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onAdLoadedCallback
            )
        )
        dramas.add(
            AHighEcpmDramaA(
                StringDecryptor.decrypt(
                    byteArrayOf(),
                    byteArrayOf()
                ), onAdLoadedCallback
            )
        )
    }

    fun loadAll() {
        val iterator = dramas.iterator()
        while (iterator.hasNext()) {
            iterator.next().load()
        }
    }

    /**
     * Removes only the first entry equal to the given function, so callers must pass the same
     * reference they added; an unknown function leaves the list unchanged.
     */
    fun removeCallback(callback: (AHighEcpmDramaA) -> Unit) {
        callbacks.remove(callback)
    }

    fun addCallback(callback: (AHighEcpmDramaA) -> Unit) {
        callbacks.add(callback)
    }

    fun getValidCaches(): Set<ValidCache> {
        // Entries that compare as equal are kept once, so overlapping caches from different slots
        // are not duplicated.
        val validCaches = sortedSetOf<ValidCache>()
        for (drama in dramas) {
            val caches = ComponentManager.getInstance().getSyhProvider().getValidCaches(
                drama.slotId, 6
            )
            if (caches.isNotEmpty()) {
                validCaches.addAll(caches)
            }
        }
        return validCaches
    }

}
