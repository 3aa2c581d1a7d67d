/*
 * Wraps an array in an ArrayIterator so its elements can be walked in index order.
 */
package unnamed

public fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
