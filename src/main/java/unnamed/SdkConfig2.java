/*
 * Singleton whose app id is computed once, when the instance is created, through
 * StringDecryptor.decrypt. getBaiduAppId and getAppSid both return that same value.
 */
package unnamed;

// 百度联盟的应用标识
public class SdkConfig2 {
    private static final SdkConfig2 INSTANCE = new SdkConfig2();
    private final String baiduAppId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private SdkConfig2() {
    }

    public static SdkConfig2 getInstance() {
        return INSTANCE;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getAppSid() {
        return baiduAppId;
    }
}
