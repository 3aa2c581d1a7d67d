package unnamed

/**
 * Holds a string constant that is stored encrypted and decrypted when the class is loaded.
 */
class ValueHolder {
    companion object {
        private val decodedValue: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        fun getValue(): String {
            return decodedValue
        }
    }
}
