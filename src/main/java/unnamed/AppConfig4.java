/*
 * Declares the getters through which a module reads host app values; the interface holds no data,
 * so each value comes from whatever class implements it. Most values are Strings, including
 * counts, flags and times such as getMsgCount, getPrivacyAgreed and getRefreshTime, so parsing
 * them is up to the caller.
 */
package unnamed;

import android.app.Application;

/**
 * The app-level values a module reads from its host app (ids, tokens, device and build info).
 */
public interface AppConfig4 {
    String getMsgCount();
    String getNoExpiry();
    int getMaxFileBytes();
    int getSdkVersionCode();
    String getGeoCode();
    String getSessionKey();
    String getRefreshToken();
    int getBuildNumber();
    String getAvatarUrl();
    String getPushToken();
    String getAdSlot();
    /**
     * Returns the Application itself, not a plain Context.
     */
    Application getApplicationContext();
    String getBrand();
    String getLogoUrl();
    String getScreenSize();
    String getOaid();
    String getLaunchCount();
    String getAdConfig();
    /**
     * This long getter sits beside getCacheExpire, which returns a String; the interface does not
     * tie the two together.
     */
    long getCacheExpireMillis();
    String getSplashConfig();
    String getAdLastShow();
    String getAbTest();
    String getRouteName();
    String getMacHash();
    String getSignature();
    String getPlatform();
    String getStrictMode();
    String getNetworkType();
    String getCrashLog();
    String getLoginState();
    String getCoinBalance();
    String getBuildTag();
    String getBannerId();
    String getNickName();
    String getPackageName();
    String getPrivacyAgreed();
    String getLastActive();
    String getTaskId();
    String getTimeZone();
    String getDeepLink();
    String getReportUrl();
    String getGiftState();
    int getMaxRetries();
    String getThemeId();
    String getCarrier();
    String getArchitecture();
    String getAndroidId();
    String getWalletId();
    String getOsVersion();
    String getPushChannel();
    String getRefreshTime();
    String getCacheExpire();
    String getInviteCode();
    String getFingerprint();
    String getRomVersion();
    String getChannel();
    String getSignInDate();
    String getAdLimit();
    String getInstallTime();
    String getTaskToken();
    String getUserToken();
    String getExperiment();
    String getBuildConfig();
    /**
     * Boxed Float, so an implementation may return null; unboxing it to a float then throws.
     */
    Float getScaleFactor();
    String getCacheDir();
    String getFileName();
}
