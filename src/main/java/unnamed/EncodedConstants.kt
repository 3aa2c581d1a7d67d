/*
 * Three strings computed once by StringDecryptor.decrypt on companion initialization; @JvmField
 * exposes each to Java as a static field.
 */
package unnamed

class EncodedConstants {
    companion object {
        @JvmField
        val DECODED_CONST_1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val DECODED_CONST_2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField
        val DECODED_CONST_3 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
