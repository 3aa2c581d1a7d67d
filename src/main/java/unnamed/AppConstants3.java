/*
 * Holds build-time constants: a numeric version code, a debug switch that is off, and three
 * strings decrypted once when the class initializes.
 */
package unnamed;

public final class AppConstants3 {

   public static final int versionCode = 3010102;

   public static final boolean debugEnabled = false;

   public static final String configStringA = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
   public static final String configStringB = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
   public static final String configStringC = StringDecryptor.decrypt(new byte[]{}, new byte[]{});


}
