/*
 * Holds a compile-time logging switch and two strings that StringDecryptor produces during class
 * initialization.
 */
package unnamed;

public final class SdkConfig {
   public static final boolean ENABLE_LOG = false;

   public static final String KEY_ONE = StringDecryptor.decrypt(new byte[]{
   }, new byte[]{});

   public static final String KEY_TWO = StringDecryptor.decrypt(new byte[]{
   }, new byte[]{});

}
