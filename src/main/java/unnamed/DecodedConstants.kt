package unnamed

/**
 * String constants stored encrypted and decrypted when the class is loaded.
 */
object DecodedConstants {
    @JvmField
    val DECODED_CONST_A = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val DECODED_CONST_B = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val DECODED_CONST_C = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val DECODED_CONST_D = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val DECODED_CONST_E = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
}
