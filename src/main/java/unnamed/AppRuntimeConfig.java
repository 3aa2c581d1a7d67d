/*
 * Reads a properties file from the app's assets once, when constructed, and serves each setting
 * through a getter. Text getters go through text, which yields an empty string for a missing key.
 * Numeric getters go through number, which yields 0 for a missing or empty value and narrows the
 * result to int where the getter returns int. A missing or unreadable file makes construction
 * throw, so no instance exists without its settings loaded.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The app's runtime settings, from the settings file assets/app_config.properties. */
public class AppRuntimeConfig {

    /**
     * Opened through AssetManager, so the name is relative to the assets folder.
     */
    static final String FILE = "app_config.properties";

    /**
     * Filled only in the constructor; every getter reads from it afterwards without touching the
     * asset again.
     */
    private final Properties values = new Properties();

    AppRuntimeConfig(Context context) {
        // Try-with-resources closes the asset stream whether load succeeds or throws.
        try (InputStream in = context.getAssets().open(FILE)) {
            values.load(in);
        } catch (IOException e) {
            // Turning the IOException into an unchecked exception makes any failure to read the
            // file surface at the caller that first builds the settings.
            throw new IllegalStateException("settings file missing: " + FILE, e);
        }
    }

    private String text(String key) {
        // The value is returned as stored; Properties.load drops leading whitespace of a value but
        // keeps trailing spaces.
        return values.getProperty(key, "");
    }

    private long number(String key) {
        String value = values.getProperty(key);
        // Trimming comes after the empty check: " 42 " gives 42 and a missing key gives 0, but a
        // value of only spaces, or text such as "abc", throws NumberFormatException.
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
    }

    boolean flag(String key) {
        // Only "true" in any letter case gives true; a missing key, "yes" or "1" all give false.
        return Boolean.parseBoolean(values.getProperty(key));
    }

    /**
     * Each getter reads its own key, spelled like the getter name without get and with a lowercase
     * first letter.
     */
    public String getAndroidId() { return text("androidId"); }
    public String getApiPath() { return text("apiPath"); }
    public String getAppKey() { return text("appKey"); }
    public String getAppSecret() { return text("appSecret"); }
    public String getAppVariant() { return text("appVariant"); }
    public String getAuthToken() { return text("authToken"); }
    public String getBrand() { return text("brand"); }
    public String getBuildId() { return text("buildId"); }
    public String getBuildType() { return text("buildType"); }
    public String getBundleId() { return text("bundleId"); }
    public String getCarrier() { return text("carrier"); }
    public String getChannelId() { return text("channelId"); }
    public String getChannelName() { return text("channelName"); }
    public String getConfigUrl() { return text("configUrl"); }
    public String getCrashUrl() { return text("crashUrl"); }
    public String getDensity() { return text("density"); }
    public String getDeviceId() { return text("deviceId"); }
    public String getDeviceType() { return text("deviceType"); }
    public String getDownloadUrl() { return text("downloadUrl"); }
    public String getEnvName() { return text("envName"); }
    public String getFlavor() { return text("flavor"); }
    public String getImei() { return text("imei"); }
    /**
     * The only getter returning the full long, so values past the int range are kept whole.
     */
    public long getInstallTime() { return number("installTime"); }
    public String getLanguage() { return text("language"); }
    public String getLocale() { return text("locale"); }
    public String getLocation() { return text("location"); }
    public String getManufacturer() { return text("manufacturer"); }
    /**
     * The int getters cast the long: a stored 3000000000 comes back as -1294967296, since only the
     * low 32 bits are kept.
     */
    public int getMaxConnections() { return (int) number("maxConnections"); }
    public String getModelName() { return text("modelName"); }
    public String getNetworkType() { return text("networkType"); }
    public String getOsVersion() { return text("osVersion"); }
    public String getPackageName() { return text("packageName"); }
    public String getPlatform() { return text("platform"); }
    public String getProcessName() { return text("processName"); }
    public String getProductName() { return text("productName"); }
    public String getProfile() { return text("profile"); }
    public String getPushToken() { return text("pushToken"); }
    public String getPushUrl() { return text("pushUrl"); }
    public String getReferrer() { return text("referrer"); }
    public String getRegion() { return text("region"); }
    public String getRegionCode() { return text("regionCode"); }
    public String getRevision() { return text("revision"); }
    public int getRetryCount() { return (int) number("retryCount"); }
    public String getRootFlag() { return text("rootFlag"); }
    public String getSchemaVersion() { return text("schemaVersion"); }
    public String getSdkLevel() { return text("sdkLevel"); }
    public String getSerialNumber() { return text("serialNumber"); }
    public String getServerHost() { return text("serverHost"); }
    public String getSessionId() { return text("sessionId"); }
    public String getSignKey() { return text("signKey"); }
    public String getStatsUrl() { return text("statsUrl"); }
    public String getSubChannel() { return text("subChannel"); }
    public String getTimezoneId() { return text("timezoneId"); }
    public String getTraceId() { return text("traceId"); }
    public String getUpdateUrl() { return text("updateUrl"); }
    public String getUploadUrl() { return text("uploadUrl"); }
    public String getUserAgent() { return text("userAgent"); }
    public String getVendor() { return text("vendor"); }
    public String getAdvertisingId() { return text("advertisingId"); }
    public int getVersionCode() { return (int) number("versionCode"); }
    public String getInstanceId() { return text("instanceId"); }
    public int getMaxCacheSize() { return (int) number("maxCacheSize"); }
    public String getBaseTag() { return text("baseTag"); }
}
