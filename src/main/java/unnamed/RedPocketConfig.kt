/*
 * A Kotlin object that computes each identifier once, on first use of the object, through
 * StringDecryptor.decrypt and then serves the stored strings. adKey and tag are public @JvmField
 * fields. The others are private and reached through @JvmStatic getters, so Java callers can write
 * RedPocketConfig.getPositionId() without going through INSTANCE.
 */
package unnamed

/**
 * 红包与插屏广告用到的广告位/页面标识
 */
object RedPocketConfig {

    @JvmField
    val adKey: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val tag: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    private val positionId: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val pageParam: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val compareAdPosition: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val unlockPage: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val kpaPage: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val drawPage: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmStatic
    fun getPositionId(): String = positionId

    @JvmStatic
    fun getPageParam(): String = pageParam

    @JvmStatic
    fun getCompareAdPosition(): String = compareAdPosition

    @JvmStatic
    fun unlockPage(): String = unlockPage

    @JvmStatic
    fun kpaPage(): String = kpaPage

    /**
     * getConfig returns the drawPage value.
     */
    @JvmStatic
    fun getConfig(): String = drawPage
}
