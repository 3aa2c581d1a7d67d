/*
 * Measures the time between successive logElapsed calls using shared singleton state, and builds a
 * message from the step count, the name and the milliseconds since the previous call.
 */
package unnamed

object TimeLogger {

  private var count = 1
  private var lastTimestamp:Long = 0L
  val TAG= StringDecoder.decrypt(byteArrayOf(
    -109, -113, -69, -15, 19, -109, -113),
    byteArrayOf(17, -56, -44, 4, 125, -27, -4, 29))

  fun logElapsed(name:String) {
    val currentTimestamp = System.currentTimeMillis()
    // A zero lastTimestamp marks the first call, which stores the time and builds a message
    // without a duration.
    val elapsed = if (lastTimestamp == 0L) {
      lastTimestamp = currentTimestamp
      "$name${StringDecoder.decrypt(byteArrayOf(105, -77, -27, -109, -38, 123, 47, 22, 101, -13, 96, -58, -123, -85, -116, 54, -59, -23, 33, -101, -114, -17, -126), byteArrayOf(80, -79, -38, -18, 2, 30, 87, 115))}"
    } else {
      // count starts at 1, so the second call is numbered 2; calls at 1000 and 1250 give 250.
      count++
      "${StringDecoder.decrypt(byteArrayOf(120, -30, -24, -15, -128, -21, -104, -29, -21, -4), byteArrayOf(-123, 92, -120, -84, 61, 18, 45, -40))}${count},${name}${StringDecoder.decrypt(byteArrayOf(11, 96, -67, 76, -75, 39, -41, 83, 2, 100, -69, -67, -89, 44, 16, -14, 49, 23), byteArrayOf(99, 1, -42, 37, -61, 87, 126, 32))}${(currentTimestamp - lastTimestamp)}"
    }
    // Updated on every call, so each gap runs from the previous call rather than the first.
    lastTimestamp = currentTimestamp
  }
}
