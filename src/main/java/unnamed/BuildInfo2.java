/*
 * Holds fixed build constants: a numeric version code and a debug flag, plus three strings that
 * StringDecryptor produces when the class initializes.
 */
package unnamed;

public final class BuildInfo2 {
	public static final int VERSION_CODE = 3020000;
	public static final boolean DEBUG = false;
	public static final String VERSION_NAME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
	public static final String CHANNEL_ID = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
	public static final String BASE_URL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
}
