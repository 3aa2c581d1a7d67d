/*
 * Holds an app key and an SDK version code: a parsed integer plus 100000.
 */
package unnamed;

public interface Constants2 {
    public interface Keys {
        public static final String appKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        public static final int sdkVersionCode = Integer.parseInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + 100000;
    }

}
