package unnamed

/**
 * Receives the full list of drama items for a heat type once it is available.
 */
interface DramaListCallback {
    fun allDramaListByHeatTypeCallback(dramaList: List<DramaItem>)
}
