/*
 * Compile-time constants for the SDK: a version, debug flag, build type, empty string, retry limit
 * of 40 and image-loader package name.
 */
package unnamed;

public final class SdkConstants {

    public static final String version = "1.9.5";
    public static final boolean debugEnabled = false;
    public static final String emptyString = "";
    public static final String buildType = "release";
    public static final int maxRetries = 40;
    public static final String imageLoaderPackage = "com.nostra13.universalimageloader";

}
