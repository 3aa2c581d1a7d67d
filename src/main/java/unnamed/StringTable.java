/*
 * Supplies shared string values, each one the result of a StringDecryptor.decrypt call, so callers
 * read fields instead of decoding the strings at each use. The fields are set in textual order
 * when the class first initializes. If any decrypt call throws, initialization fails with
 * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
 */
package unnamed;

/**
 * String table - holds string constants decoded when the class is loaded.
 */
public class StringTable {

    /**
     * These values are computed at run time, so they are not compile-time constants. Reading one
     * from another class therefore makes StringTable initialize rather than inlining the value.
     */
    public static final String CONSTANT_01 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_02 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_03 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_04 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_05 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_06 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_07 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_08 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_09 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_10 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_11 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_12 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_13 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_14 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_15 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_16 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_17 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_18 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_19 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_20 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_21 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_22 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_23 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_24 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_25 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_26 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_27 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_28 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_29 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_30 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_31 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_32 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_33 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_34 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_35 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_36 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_37 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_38 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_39 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_40 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_41 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_42 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_43 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_44 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_45 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_46 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_47 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_48 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_49 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_50 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static final String CONSTANT_51 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    /**
     * Unlike the CONSTANT fields, the stringValue fields are not final. Any code can replace them
     * after initialization, and readers see whatever was assigned last.
     */
    public static String stringValue01 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue02 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue03 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue04 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue05 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue06 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue07 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue08 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue09 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue10 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    public static String stringValue11 = StringDecryptor.decrypt(
            new byte[]{}, new byte[]{});

    /**
     * Interface fields are implicitly public, static and final. StringKeys initializes on its own,
     * separately from StringTable, the first time one of its keys is read.
     */
    public interface StringKeys {
        /**
         * FIRST_KEY is decoded before SECOND_KEY when StringKeys initializes, and a failure in
         * either makes the whole interface unusable.
         */
        String FIRST_KEY = StringDecryptor.decrypt(
                new byte[]{}, new byte[]{});

        String SECOND_KEY = StringDecryptor.decrypt(
                new byte[]{}, new byte[]{});
    }
}
