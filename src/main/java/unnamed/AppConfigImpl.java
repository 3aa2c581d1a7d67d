/*
 * Serves app configuration values through the AppConfig4 getters. Each getter answers from one of
 * a few sources: an application meta-data lookup, a string produced by StringDecryptor.decrypt, a
 * static int from ConfigKeys2 or Constants2.Keys, or a fixed literal. The majority return an empty
 * string literal, and a few return null. The only state is the Application passed to the
 * constructor, which is never reassigned, so the getters can be called in any order and as often
 * as needed.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class AppConfigImpl implements AppConfig4 {
    /**
     * Set once in the constructor and handed back unchanged by getApplicationContext.
     */
    private Application application;

    public AppConfigImpl(Application application) {
        this.application = application;
    }

    @Override
    public String getMsgCount() {
        // Uses the decrypted string as a meta-data key. MetaDataUtils reads that key from the
        // application's manifest meta-data, so the result depends on the packaged manifest and not
        // on this class.
        return MetaDataUtils.getMetaDataInApp(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getNoExpiry() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getMaxFileBytes() {
        // Read from the static ConfigKeys2 field on every call, so a change to that field shows up
        // here without rebuilding this object.
        return ConfigKeys2.maxFileBytes;
    }

    @Override
    public int getSdkVersionCode() {
        // Passes the value of the static Constants2.Keys field straight through.
        return Constants2.Keys.sdkVersionCode;
    }

    @Override
    public String getGeoCode() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSessionKey() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getRefreshToken() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public int getBuildNumber() {
        // Like getMaxFileBytes, reads ConfigKeys2 on every call.
        return ConfigKeys2.buildNumber;
    }

    @Override
    public String getAvatarUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getPushToken() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAdSlot() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public Application getApplicationContext() {
        // Gives callers the same Application instance that was passed to the constructor.
        return this.application;
    }

    @Override
    public String getBrand() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLogoUrl() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getScreenSize() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getOaid() {
        // TextUtils.isEmpty is true for the empty literal it tests, so this takes the first branch
        // and returns whatever getLaunchCount returns.
        return (TextUtils.isEmpty("") ? getLaunchCount() : "");
    }

    @Override
    public String getLaunchCount() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getAdConfig() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public long getCacheExpireMillis() {
        // In milliseconds: 600000 / 1000 = 600 s, which is 10 minutes.
        return 600000L;
    }

    @Override
    public String getSplashConfig() {
        return "";
    }

    @Override
    public String getAdLastShow() {
        return "";
    }

    @Override
    public String getAbTest() {
        return "";
    }

    @Override
    public String getRouteName() {
        // Returns null, not an empty string, so callers must check for null before using the
        // value.
        return null;
    }

    @Override
    public String getMacHash() {
        return "";
    }

    @Override
    public String getSignature() {
        return "";
    }

    @Override
    public String getPlatform() {
        return "";
    }

    @Override
    public String getStrictMode() {
        return "";
    }

    @Override
    public String getNetworkType() {
        return "";
    }

    @Override
    public String getCrashLog() {
        return "";
    }

    @Override
    public String getLoginState() {
        return "";
    }

    @Override
    public String getCoinBalance() {
        return "";
    }

    @Override
    public String getBuildTag() {
        return "";
    }

    @Override
    public String getBannerId() {
        return "";
    }

    @Override
    public String getNickName() {
        return "";
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public String getPrivacyAgreed() {
        return "";
    }

    @Override
    public String getLastActive() {
        return "";
    }

    @Override
    public String getTaskId() {
        return "";
    }

    @Override
    public String getTimeZone() {
        return "";
    }

    @Override
    public String getDeepLink() {
        return "";
    }

    @Override
    public String getReportUrl() {
        return "";
    }

    @Override
    public String getGiftState() {
        return "";
    }

    @Override
    public int getMaxRetries() {
        // A fixed count of 100 that does not depend on any configuration source.
        return 100;
    }

    @Override
    public String getThemeId() {
        return "";
    }

    @Override
    public String getCarrier() {
        return "";
    }

    @Override
    public String getArchitecture() {
        return "";
    }

    @Override
    public String getAndroidId() {
        return "";
    }

    @Override
    public String getWalletId() {
        return "";
    }

    @Override
    public String getOsVersion() {
        return "";
    }

    @Override
    public String getPushChannel() {
        return "";
    }

    @Override
    public String getRefreshTime() {
        return "";
    }

    @Override
    public String getCacheExpire() {
        // Returns null like getRouteName, unlike the empty-string getters around it.
        return null;
    }

    @Override
    public String getInviteCode() {
        return "";
    }

    @Override
    public String getFingerprint() {
        return "";
    }

    @Override
    public String getRomVersion() {
        return "";
    }

    @Override
    public String getChannel() {
        // Like the other decrypted getters, this builds its value on each call instead of caching
        // it.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSignInDate() {
        return "";
    }

    @Override
    public String getAdLimit() {
        return "";
    }

    @Override
    public String getInstallTime() {
        return "";
    }

    @Override
    public String getTaskToken() {
        return "";
    }

    @Override
    public String getUserToken() {
        return "";
    }

    @Override
    public String getExperiment() {
        return "";
    }

    @Override
    public String getBuildConfig() {
        return "";
    }

    @Override
    public Float getScaleFactor() {
        // Returns a boxed Float that is null here, so unboxing it to a float would throw
        // NullPointerException.
        return null;
    }

    @Override
    public String getCacheDir() {
        return "";
    }

    @Override
    public String getFileName() {
        return "";
    }
}
