/*
 * Holds fixed values shared across the app: an integer version code, a boolean flag set to false,
 * and ten strings, each computed once by StringDecryptor.decrypt when the class is first
 * initialized.
 */
package unnamed;

public final class AppConstants {
    /**
     * This is a compile-time constant, so Java inlines it into the classes that use it, and those
     * classes must be recompiled after it changes.
     */
    public static final int appVersionCode = 5010109;
    public static final boolean debugMode = false;

    /**
     * These strings are not compile-time constants, so decrypt runs during class initialization,
     * and an exception there would fail the loading of AppConstants.
     */
    public static final String baseUrl = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String authHeader = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String contentType = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String acceptHeader = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String userAgent = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String tokenKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String deviceIdKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String sessionKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String platformName = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String errorMessageKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
}
