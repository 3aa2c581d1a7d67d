/*
 * Holds two static strings, primaryKey and secondaryKey, each computed once through
 * StringDecryptor.
 */
package unnamed

class StringConstants {

    companion object {

        @JvmField
        val primaryKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        @JvmField
        val secondaryKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
