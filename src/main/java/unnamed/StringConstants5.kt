/*
 * Holds two labels, both produced by StringDecryptor.decrypt when the companion is initialized and
 * exposed to Java as static fields.
 */
package unnamed

class StringConstants5 {
    companion object {
        @JvmField
        val LABEL_PRIMARY: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val LABEL_SECONDARY: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
