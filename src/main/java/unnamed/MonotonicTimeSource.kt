/*
 * Monotonic time source whose marks are nanosecond offsets from the System.nanoTime() reading
 * captured when the object is first initialized. markNow records the current offset, while plus
 * and elapsedFrom pass raw Long values on to addDuration and durationBetween.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.time.ExperimentalTime

@ExperimentalTime
@SinceKotlin("1.3")
object MonotonicTimeSource : TimeSource {
    /**
     * System.nanoTime() only has meaning as a difference, so this starting reading is the zero
     * point for every mark.
     */
    private val startNanos = System.nanoTime()

    override fun markNow(): TimeSource.Monotonic.ValueTimeMark = TimeSource.Monotonic.ValueTimeMark(elapsedNanos())

    fun plus(mark: Long, duration: Long): TimeSource.Monotonic.ValueTimeMark =
        TimeSource.Monotonic.ValueTimeMark(addDuration(mark, duration))

    private fun elapsedNanos(): Long = System.nanoTime() - startNanos

    fun elapsedFrom(mark: Long): Long = durationBetween(elapsedNanos(), mark)

    override fun toString(): String = "TimeSource(System.nanoTime())"
}
