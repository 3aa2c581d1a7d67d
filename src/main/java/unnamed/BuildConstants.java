/*
 * Holds fixed build values: a version number, a debug flag that is off, and three configuration
 * strings produced by StringDecryptor when the class loads.
 */
package unnamed;

/**
 * 常量
 */
public final class BuildConstants {
    // 版本号
    public static final int VERSION_CODE = 5010010;

    // 是否为调试模式
    public static final boolean DEBUG = false;

    public static final String CONFIG_NAME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String CONFIG_PATH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String CONFIG_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

}
