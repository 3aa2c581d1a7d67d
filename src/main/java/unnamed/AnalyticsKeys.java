/*
 * Holds the analytics key strings as constants. Each of the 22 fields is an implicitly public
 * static final String, and each one is produced by StringDecryptor.decrypt when the interface is
 * first initialized. The values are computed at run time, so none of them is a compile-time
 * constant. Code that reads any key therefore triggers that initialization and every decrypt call.
 * Because they are not compile-time constants, the keys cannot be used as switch case labels.
 */
package unnamed;

/**
 * 数据分析--Key
 */
public interface AnalyticsKeys {
    /**
     * The values are set once at class initialization and never reassigned. Adding a key means
     * adding another decrypt call here.
     */
    String KEY_01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    String KEY_22 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
