/*
 * Fixed build and package constants, plus shared sentinels: an empty string and -1 as an invalid
 * value.
 */
package unnamed;

public final class DownloadConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.liulishuo.filedownloader";
    public static final String PACKAGE_NAME = "com.liulishuo.filedownloader";

    public static final String VERSION_NAME = "1.0";

    public static final String EMPTY_STRING = "";
    public static final int INVALID_VALUE = -1;

}
