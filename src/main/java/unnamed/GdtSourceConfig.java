/*
 * Build constants for the gdt ad source module: version, package, version code, release build
 * type, debug off.
 */
package unnamed;

/**
 * 广告源配置
 */
public final class GdtSourceConfig {

    public static final String version = "3.0.0.2";

    public static final String sourcePackage = "com.talratra.guang.adsource.gdtsource";

    /**
     * Same digits as version with the dots removed.
     */
    public static final int versionCode = 30002;

    public static final String buildType = "release";

    public static final boolean debugMode = false;
}
