/*
 * Holds build-wide constants: a compile-time debug switch, a numeric version code, and three
 * strings that StringDecryptor produces when the class is initialized.
 */
package unnamed;

public final class AppConfig {

   public static final boolean DEBUG = false;

   public static final int VERSION_CODE = 5010100;

   public static final String KEY_ONE = StringDecryptor.decrypt(new byte[]{
   }, new byte[]{});

   public static final String KEY_TWO = StringDecryptor.decrypt(new byte[]{
   }, new byte[]{});

   public static final String KEY_THREE = StringDecryptor.decrypt(new byte[]{
   }, new byte[]{});
}
