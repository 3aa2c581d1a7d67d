/*
 * Holds ProgressionBase, whose last is the final term reachable from start without passing the
 * end.
 */
package unnamed

object SequenceRange {

    /**
     * 整数等差数列：first起，step为步长，last为不越过endInclusive的最后一项
     */
    open class ProgressionBase(start: Int, endInclusive: Int, val step: Int) {
        val first: Int = start

        val last: Int = when {
            // The subtraction is done in Long to avoid Int overflow; for example, start 1, end 10,
            // step 4 gives 9 % 4 = 1, so last is 9.
            step > 0 && start <= endInclusive -> endInclusive - ((endInclusive.toLong() - start) % step).toInt()
            step < 0 && start >= endInclusive -> endInclusive + ((start.toLong() - endInclusive) % -step).toInt()
            else -> endInclusive
        }

        open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
    }
}
