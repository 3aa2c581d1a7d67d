/*
 * Holds a fixed set of string constants, each computed by a call to StringDecryptor.decrypt with a
 * pair of byte arrays when the class is first initialized. Other code reads them as static fields.
 * There are no methods or instance state, so the only ordering is the JVM's static initialization,
 * which runs these calls once, in declaration order.
 */
package unnamed;

/**
 * Has no instance members, so use its fields statically. If any decrypt call throws, class
 * initialization fails with ExceptionInInitializerError, and later uses of the class get
 * NoClassDefFoundError.
 */
public class StringConstants6 {

    /**
     * A method result, not a compile-time constant, so other classes read the value at run time
     * instead of having it inlined. The same holds for every field below.
     */
    public static final String decodedConstant01 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant02 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant03 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant04 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant05 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant06 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant07 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant08 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant09 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant22 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant23 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant24 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant25 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant26 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String decodedConstant27 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * The last of the 28 fields to be initialized; the fields are set from decodedConstant01 up to
     * this one, in the order written.
     */
    public static final String decodedConstant28 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

}
