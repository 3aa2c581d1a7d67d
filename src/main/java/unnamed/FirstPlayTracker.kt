package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** Tracks the user's first play (no episode watched yet): marks the drama tracker ready, once per process. */
object FirstPlayTracker {
    private val tracked = AtomicBoolean(false)

    @JvmStatic
    fun trackReady(dramaItem: DramaItem2?) {
        if (dramaItem != null && tracked.compareAndSet(false, true)) {
            DramaTracker2.markReady()
        }
    }
}
