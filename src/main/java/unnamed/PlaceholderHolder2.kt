/*
 * Holds one string, produced by StringDecryptor.decrypt when the object is initialized and exposed
 * to Java as a static field.
 */
package unnamed

object PlaceholderHolder2 {
    @JvmField
    val PLACEHOLDER = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
}
