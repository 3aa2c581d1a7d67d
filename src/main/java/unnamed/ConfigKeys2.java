/*
 * Gathers shared constants: string keys, some null and some produced by StringDecryptor.decrypt,
 * plus numeric limits and boolean switches. Every field is static final, so each is set once, in
 * declaration order, when the class is first initialized. The int, long and boolean fields with
 * constant expressions are inlined into callers at compile time, so changing one means rebuilding
 * its readers. The null, boxed and decrypted values are read at run time.
 */
package unnamed;

public final class ConfigKeys2 {
    public static final String keyUserToken = null;
    public static final int maxCacheSize = 100;
    public static final String keyPushChannel = null;
    public static final String keyDeviceId = null;
    public static final String keyInstallTime = null;
    public static final String keyLaunchCount = null;
    /**
     * 10*60*1000 is evaluated at compile time as int arithmetic to 600,000 and then widened to
     * long. Read as milliseconds, that is ten minutes.
     */
    public static final long cacheExpireMillis = 10*60*1000;
    public static final String keyRegion = null;
    public static final String keyOsVersion = null;
    public static final String keyCarrier = null;
    public static final String keyImei = null;
    public static final String keyBrand = null;
    public static final String keyAdConfig = null;
    public static final String keyAbTest = null;
    public static final String keyAdSlot = null;
    public static final String keyPushToken = null;
    public static final String keyCrashLog = null;
    public static final String keyExperiment = null;
    public static final String keyGiftState = null;
    public static final String keyAdLastShow = null;
    public static final String keyPopupId = null;
    /**
     * This is a boxed Long holding -1, so it is not a compile-time constant and callers read it at
     * run time. Unboxing it yields -1L.
     */
    public static final Long noExpiry = -1L;
    public static final String keyCacheDir = null;
    public static final String keyPrivacyAgreed = null;
    public static final String keyRefreshTime = null;
    public static final String keyDeepLink = null;
    public static final String keyUpdateUrl = null;
    public static final String keyReportUrl = null;
    public static final String keyLoginState = null;
    public static final String keyWalletId = null;
    public static final String keyOrderId = null;
    public static final String keyTaskId = null;
    public static final String keyMarketId = null;
    public static final String keyCoinBalance = null;
    /**
     * This is a compile-time constant false, so the compiler can drop a caller's if-branch that is
     * guarded only by it.
     */
    public static final boolean strictModeEnabled = false;
    public static final String keyInviteCode = null;
    public static final String keyShareUrl = null;
    public static final String keySplashConfig = null;
    public static final String keyVipLevel = null;
    public static final String keySignInDate = null;
    public static final String keyMsgCount = null;
    /**
     * Each decrypt call in this block runs once during class initialization. If any call throws,
     * ConfigKeys2 fails to initialize, and every later access to the class fails with
     * NoClassDefFoundError.
     */
    public static final String keyUserId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyAuthToken = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keySessionKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyRefreshToken = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyLogoUrl = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyAvatarUrl = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyNickName = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyGeoCode = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyTimeZone = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyLanguage = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyNetworkType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyScreenSize = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyModel = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyRomVersion = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyOaid = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String keyAndroidId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyMacHash = null;
    public static final String keyBootId = null;
    /**
     * These boxed Integer fields are unboxed by readers at run time rather than inlined as
     * constants. Their values are 2500000 and 322.
     */
    public static final Integer maxFileBytes = 2500000;
    public static final Integer buildNumber = 322;
    /**
     * This compile-time constant false is inlined into readers, the same as strictModeEnabled.
     */
    public static final boolean autoPlayEnabled = false;
    public static final String keyRetryCount = null;
    public static final String keyBannerId = null;
    public static final String keyMTest = null;
    public static final String keyCouponId = null;
    public static final String keyRouteName = null;
    public static final String keyThemeId = null;
    public static final String keyExtraConfig = null;
    public static final String keyReserved = null;


}
