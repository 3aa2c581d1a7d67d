package unnamed

/**
 * Told when the drama detail player turns to another episode: the drama's id and the episode index.
 */
fun interface DramaDetailCallback {
    operator fun invoke(dramaId: Long, index: Int)
}
