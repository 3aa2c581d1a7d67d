/*
 * Turns a Java Enumeration into a lazy Kotlin Sequence by first adapting it with iterator(this).
 */
package unnamed

import java.util.Enumeration

public inline fun <T> Enumeration<T>.asSequence(): Sequence<T> = iterator(this).asSequence()
