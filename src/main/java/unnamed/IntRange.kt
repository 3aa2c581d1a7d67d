/*
 * Closed integer range with a step of 1, built on ProgressionBase, with value equality and
 * hashing. Any range whose start is greater than its end is empty, and every empty range compares
 * equal to every other one.
 */
package unnamed

class IntRange(
    start: Int,
    endInclusive: Int,
) : SequenceRange.ProgressionBase(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int
        get() = first

    override val endInclusive: Int
        get() = last

    override fun contains(value: Int): Boolean {
        return containsInt(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // Both sides empty counts as equal whatever their bounds, so IntRange(5, 1) equals
            // IntRange(1, 0).
            return if (isEmpty() && other.isEmpty()) true else start == other.start && endInclusive == other.endInclusive
        }
        return false
    }

    override fun hashCode(): Int {
        // Empty ranges all hash to -1 so that hashing agrees with equals; for example, 2..5 hashes
        // to 31 * 2 + 5 = 67, and large bounds wrap around silently in Int arithmetic.
        return if (isEmpty()) -1 else 31 * start + endInclusive
    }

    override fun isEmpty(): Boolean {
        return start > endInclusive
    }

    fun containsInt(value: Int): Boolean {
        // Both bounds are inclusive, so 1..3 contains 1 and 3 but not 4.
        return start <= value && value <= endInclusive
    }

    override fun toString(): String {
        return "$start..$endInclusive"
    }

    companion object {
        val empty get() = EMPTY

        /**
         * 1..0 is empty because its start exceeds its end.
         */
        private val EMPTY = IntRange(1, 0)
}
}
