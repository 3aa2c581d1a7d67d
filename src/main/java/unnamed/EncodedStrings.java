/*
 * Declares twelve string constants. Each one gets its value from a call to StringDecryptor.decrypt
 * with two byte arrays when the interface is initialized.
 */
package unnamed;

public interface EncodedStrings {
    /**
     * Interface fields are implicitly public, static and final, so each value is fixed after
     * initialization, and any implementing class can refer to it by its simple name.
     */
    public static String stringConstant1 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant2 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant3 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant4 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant5 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant6 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant7 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant8 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant9 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant10 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant11 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    public static String stringConstant12 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
}
