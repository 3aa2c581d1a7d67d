/*
 * Converts a compiled java.util.regex.Pattern into a Kotlin Regex by passing it to the Regex
 * constructor.
 */
package unnamed

import java.util.regex.Pattern

public inline fun Pattern.toRegex(): Regex = Regex(this)
