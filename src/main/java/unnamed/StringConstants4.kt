/*
 * Holds text constants, each produced once by StringDecryptor.decrypt when its companion object is
 * initialised, plus two integer codes. label lives in the outer companion and the numbered texts
 * in the Texts companion. Because the two groups sit in separate classes, touching one group does
 * not initialise the other. @JvmField exposes every text as a plain static field, so Java callers
 * read them without getters.
 */
package unnamed

/**
 * 字符串常量 - 第4部分
 */
class StringConstants4 {

    companion object {
        /**
         * Exposed as a static field on StringConstants4. Its value is computed when the outer
         * companion initialises.
         */
        @JvmField
        val label = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    class Texts {
        /**
         * All 31 TEXT values are computed together the first time this companion is touched, from
         * Kotlin or Java. If decrypt throws here, class initialisation fails, and every later
         * access to Texts fails too.
         */
        companion object {
            /**
             * Callers refer to these by number only. Renaming or removing one breaks Kotlin and
             * Java references alike, while the others keep their values.
             */
            @JvmField
            val TEXT_1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_2 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_3 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_4 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_5 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_6 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_7 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_8 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_9 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_10 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_11 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_12 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_13 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_14 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_15 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_16 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_17 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_18 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_19 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_20 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_21 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_22 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_23 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_24 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_25 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_26 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_27 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_28 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_29 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            @JvmField
            val TEXT_30 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            /**
             * This is the last entry, so Texts holds 31 constants in all.
             */
            @JvmField
            val TEXT_31 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    // 状态码常量
    class StatusCodes {
        /**
         * Because these are const vals, the compiler inlines them into callers. Changing CODE_1 or
         * CODE_2 only takes effect in callers that are recompiled.
         */
        companion object {
            const val CODE_1 = 1
            const val CODE_2 = 2
        }
    }
}
