/*
 * Holds one static primaryKey string, computed once through StringDecryptor.
 */
package unnamed

class KeyConstants {

    companion object {

        @JvmField
        val primaryKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
