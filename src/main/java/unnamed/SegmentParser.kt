/*
 * Reads one numeric segment of a string, chosen by index k, and returns it as a Double.
 */
package unnamed

object SegmentParser {
    fun parseSegment(value: String?, k: Int): Double {
        // Null, empty input or a negative index gives 1.0.
        if (value == null || value.isEmpty() || k < 0) return 1.0
        return try {
            val parts = value.split(*arrayOf<String>())
            // A single part with k 0 uses the whole string, so "2.5" with k 0 gives 2.5.
            val valStr = if (parts.size == 1 && k == 0) value else parts[k]
            val valDouble = valStr.toDouble()
            if (valDouble > 0) valDouble else valDouble
        } catch (e: Exception) {
            e.printStackTrace()
            1.0
        }
    }
}
