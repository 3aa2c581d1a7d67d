/*
 * Stub for local property references that always throws UnsupportedOperationException and never
 * returns normally.
 */
package unnamed

public fun localReference0(): Nothing = unsupportedLocalReference()

private fun unsupportedLocalReference(): Nothing =
    throw UnsupportedOperationException("Not supported for local property reference.")
