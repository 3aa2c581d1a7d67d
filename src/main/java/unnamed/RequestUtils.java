/*
 * Builds the device and app parameters sent with requests, plus the string keys and URL suffixes
 * those requests use. buildDeviceJsonUncached makes a fresh JSON object per call, unless
 * setCacheEnabled(true) routes it to buildCachedJson. buildCachedJson keeps one static object,
 * fills its stable fields once and refreshes only the per-call fields before returning a copy.
 * Both builders end by stamping the current time and an MD5 signature over the auth token, an
 * optional device identifier and that same time. The ad switch and debug flags decide whether real
 * identifiers or debug overrides are used.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtils {
    /**
     * Advertising identifier resolved from the device id on the first local call that finds it
     * empty; kept until clearCachedOaid resets it to an empty string, so the next local call
     * resolves it again.
     */
    private static String cachedOaid;
    /**
     * When true, buildDeviceJsonUncached delegates to buildCachedJson; it starts false, so fresh
     * objects are built until setCacheEnabled(true) is called.
     */
    private static boolean cacheEnabled;
    private static StringBuilder sharedBuilder;
    /**
     * Shared parameter object reused across calls; it is read and written only inside the
     * synchronized buildCachedJson, and callers receive copies of it.
     */
    private static JSONObject cachedParams;

    /**
     * Synchronized because every caller mutates the same static cachedParams. When context is
     * null, the refresh block is skipped and the copy reflects what the previous call left in the
     * object.
     */
    public static synchronized JSONObject buildCachedJson(Context context,boolean isSDK, boolean local) {
        long startTime = SystemClock.elapsedRealtime();

        if (context != null) {
            try {
                // Stable fields such as model, version, SDK level, time zone and manufacturer are
                // filled only on the first call; later calls reuse them without re-reading.
                if (cachedParams == null) {
                    cachedParams = new JSONObject();
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), getConnectionType());
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), Build.MODEL);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), AppUtils2.getVersionName(context,   context.getPackageName()));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ChannelManager.getChannel(context));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), Build.VERSION.SDK_INT);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), Build.VERSION.RELEASE);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), -1);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), -1);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), -1);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), -1);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), AppConstants2.AUTH_TOKEN);
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceUtils.getTimeZoneName());
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceUtils.getTimeZoneId());
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceInfo.getNetworkType(context));
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), Build.MANUFACTURER);
                }

                // The entry is removed before the conditional put so that an identifier set by an
                // earlier call with isSDK and local both true does not linger when this call
                // passes different flags.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                if(isSDK && local){
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), resolveDeviceIdentifier(context));
                }

                // Removing first means a call with local false leaves this key absent rather than
                // carrying the previous call's value.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                if(local){
                    String deviceId = resolveDeviceIdentifier(context);
                    // Resolution runs only when nothing is cached yet and a device id exists; with
                    // the ad switch off resolveDeviceIdentifier returns an empty string and the
                    // resolver is not called.
                    if (TextUtils.isEmpty(cachedOaid) && !TextUtils.isEmpty(deviceId)) {
                        cachedOaid = ComponentManager.Companion.get().getIdentifiers().resolveOaid(deviceId);
                    }
                    try {
                        cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), cachedOaid);
                    } catch (Exception e) {
                        cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), deviceId);
                    }
                }


                // Filled only while the stored value is empty, so the first non-empty channel
                // value sticks for later calls.
                if (TextUtils.isEmpty(cachedParams.optString(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ""))) {
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ComponentManager.Companion.get().getAppInfo().getChannelValue());
                }

                // Same fill-once rule as the channel value above, using the app info identifier.
                if (TextUtils.isEmpty(cachedParams.optString(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ""))) {
                    cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), getServiceIdentifier());
                }
                // Channel and screen resolution are re-read on every call, replacing the values
                // from earlier calls.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceInfo.getChannel(context));

                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceInfo.getScreenResolution(context));
                //广告标识
                MdidInfoBean mdidInfoBean = ComponentManager.Companion.get().getIdentifiers().getMdidInfo();
                // These keys are not removed beforehand, so when the bean or one of its fields is
                // null the value set by an earlier call stays in the object. The oaid key takes
                // getOaidValue, which can return a debug override or an empty string, not the
                // bean's field directly.
                if (mdidInfoBean != null) {
                    if (mdidInfoBean.getOaid() != null) {
                        cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), getOaidValue(context));
                    }
                    if (mdidInfoBean.getCdid() != null) {
                        cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), mdidInfoBean.getCdid());
                    }
                }

                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ResourceMetricsUtil.getInstance().getMetricsFor(AppHelper.getApplication().getResources()));

                //签名时间戳
                long stampTime = System.currentTimeMillis();
                // One stampTime goes both into the JSON and into the signature below, so the
                // receiver can rebuild the same string from the sent fields.
                cachedParams.remove(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), stampTime);

                //生成签名
                StringBuilder builder = new StringBuilder(StringDecryptor.decrypt(new byte[]{},new byte[]{}) + AppConstants2.AUTH_TOKEN + StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                if (local) {
                    builder.append(resolveDeviceIdentifier(context));
                }

                // The signed string is prefix, token, separator, device id when local, separator,
                // time and suffix. For example, with time 12345 and local false, the device id is
                // left out and only the token and 12345 vary. The hex digest is lowercased before
                // storing.
                String sing = Md5Util.md5Hex(builder.append(StringDecryptor.decrypt(new byte[]{},new byte[]{})).append(stampTime).append(StringDecryptor.decrypt(new byte[]{},new byte[]{})).toString()).toLowerCase();
                cachedParams.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), sing);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        long endTime = SystemClock.elapsedRealtime();
        JSONObject newObject;
        try {
            // Round-tripping through toString gives the caller a separate object, so changes the
            // caller makes cannot reach the shared cache; if parsing fails the shared object
            // itself is returned.
            newObject = new JSONObject(cachedParams.toString());

        } catch (JSONException e) {
            return cachedParams;
        }

        // elapsed time message, built but not used
        StringDecryptor.decrypt(new byte[]{},new byte[]{});
        StringDecryptor.decrypt(new byte[]{},new byte[]{});
        String spentTime = StringDecryptor.decrypt(new byte[]{},new byte[]{}) + (endTime - startTime);
        return newObject;
    }

    public static void setCacheEnabled(boolean b) {
        cacheEnabled = b;
    }

    /**
     * Used directly when caching is off; each call assembles every field anew, including the mdid
     * fields, so nothing carries over between calls.
     */
    public static JSONObject buildDeviceJsonUncached(Context context,  boolean isSDK, boolean local) {
        if(cacheEnabled) return buildCachedJson(context, isSDK, local);
        long startTime = SystemClock.elapsedRealtime();

        JSONObject jsonObject = new JSONObject();
        if (context != null) {
            try {

                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), getConnectionType());
                if(isSDK && local){
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), resolveDeviceIdentifier(context));
                }

                if(local){
                    // Unlike the cached path, the OAID resolution itself sits inside this try, so
                    // a failure while resolving also falls back to the raw device id.
                    try {
                        jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ComponentManager.Companion.get().getIdentifiers().resolveOaid(resolveDeviceIdentifier(context)));
                    } catch (Exception e) {
                        jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), resolveDeviceIdentifier(context));
                    }
                }

                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), Build.MODEL);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ChannelManager.getChannel(context));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ComponentManager.Companion.get().getAppInfo().getChannelValue());
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), Build.VERSION.SDK_INT);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), Build.VERSION.RELEASE);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), -1);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), -1);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), -1);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), -1);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), AppConstants2.AUTH_TOKEN);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceUtils.getTimeZoneName());
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceUtils.getTimeZoneId());
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceInfo.getNetworkType(context));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), getServiceIdentifier());
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceInfo.getChannel(context));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), Build.MANUFACTURER);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), DeviceInfo.getScreenResolution(context));

                //广告标识
                MdidInfoBean mdidInfoBean = ComponentManager.Companion.get().getIdentifiers().getMdidInfo();
                if (mdidInfoBean != null) {
                    if (mdidInfoBean.getOaid() != null) {
                        jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), getOaidValue(context));
                    }
                    if (mdidInfoBean.getCdid() != null) {
                        jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), mdidInfoBean.getCdid());
                    }
                }

                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), ResourceMetricsUtil.getInstance().getMetricsFor(AppHelper.getApplication().getResources()));

                //签名时间戳
                long currentTimeMillis = System.currentTimeMillis();
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), currentTimeMillis);

                //生成签名
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                builder.append(AppConstants2.AUTH_TOKEN);
                builder.append(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
                if(local) { builder.append(resolveDeviceIdentifier(context));
                }
                // Same signing scheme as buildCachedJson, except that two decrypted segments
                // follow the timestamp where the cached builder appends one.
                String sing = Md5Util.md5Hex(builder.append(StringDecryptor.decrypt(new byte[]{},new byte[]{})).append(currentTimeMillis).append(StringDecryptor.decrypt(new byte[]{},new byte[]{})).append(StringDecryptor.decrypt(new byte[]{},new byte[]{})).toString()).toLowerCase();
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), sing);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // elapsed time message, built but not used
        StringDecryptor.decrypt(new byte[]{},new byte[]{});
        StringDecryptor.decrypt(new byte[]{},new byte[]{});
        String spentTime = StringDecryptor.decrypt(new byte[]{},new byte[]{}) + (SystemClock.elapsedRealtime() - startTime);

        return jsonObject;
    }

    /**
     * Returns an empty string when the ad switch is off. In debug mode a non-empty stored media
     * property overrides the real id; otherwise the id comes from DeviceUtils.
     */
    public static String resolveDeviceIdentifier(Context context) {
        if (AdSwitchManager.getInstance().resolveAdSwitch()) {
            if (DebugFlags.isEnabled()) {
                String deviceId = MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{},new byte[]{}), null);
                if (!TextUtils.isEmpty(deviceId)) return deviceId;
            }
            return DeviceUtils.getDeviceId(context);
        }
        return "";
    }

    /**
     * With useSdk, the stored settings value is first swapped for a second decrypted constant if
     * it equals the first one, and is returned when non-empty; in every other case the REGION
     * constant is returned.
     */
    public static String getChannelName(boolean useSdk){
        if (useSdk) {
            String id = SettingsStore.getInstance().getStoredValue();
            if (StringDecryptor.decrypt(new byte[]{},new byte[]{}).equals(id)) {
                id = StringDecryptor.decrypt(new byte[]{},new byte[]{});
            }
            if (!id.isEmpty()) {
                return id;
            }
        }
        return AppConstants2.REGION;
    }

    public static String buildSignedKey(String type, String token, boolean useSdk) {
        return buildSignedKeyWithPrefix(getCachedId(useSdk), type, token, useSdk);
    }

    /**
     * Prefix choice follows DebugFlags.isEnabled() rather than a caller flag; the trailing
     * millisecond timestamp makes keys from separate calls differ.
     */
    public static String buildIdKey(int channel, String token) {
        return getCachedId(DebugFlags.isEnabled()) + token
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + channel
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + System.currentTimeMillis();
    }

    public static String buildKeyWithId(int channel, String token, boolean useSdk) {
        return buildKeyWithPrefix(channel, token, getCachedId(useSdk), useSdk);
    }

    public static String buildKeyWithSuffix(int channel, String token, boolean useSdk) {
        return buildKeyWithPrefix(channel, token, getSettingsSuffix(useSdk), useSdk);
    }

    public static String buildKeyWithTag(int channel, String token, boolean useSdk) {
        return buildKeyWithPrefix(channel, token, getEmptyPlaceholder(useSdk), useSdk);
    }

    /**
     * The flag is inverted into a digit: useSdk false yields 1 and true yields 0. The token,
     * channel and a literal 0 sit between separators, and the current millisecond time closes the
     * key.
     */
    public static String buildKeyWithPrefix(int channel, String token, String prefix, boolean useSdk) {
        return prefix
                + token
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + channel
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + (!useSdk ? 1 : 0)
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + "0"
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * True when the id chosen by the debug flag equals a decrypted constant; hasNoCachedId and
     * isCachedIdMissing perform the same comparison.
     */
    public static boolean isCachedIdAbsent() {
        return getCachedId(DebugFlags.isEnabled()).equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
    }

    public static boolean hasNoCachedId() {
        return getCachedId(DebugFlags.isEnabled()).equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
    }

    /**
     * With useSdk, a non-empty stored value wins and an empty one falls back to a decrypted
     * constant; without it, REGION is returned.
     */
    public static String getCachedId(boolean useSdk) {
        if (useSdk) {
            String id = SettingsStore.getInstance().getStoredValue();
            return !id.isEmpty() ? id : StringDecryptor.decrypt(new byte[]{},new byte[]{});
        }
        return AppConstants2.REGION;
    }

    public static String prependCachedId(String suffix, boolean useSdk) {
        return getCachedId(useSdk) + suffix;
    }

    /**
     * The useSdk argument is ignored; the same decrypted constant is always returned.
     */
    public static String getEmptyPlaceholder(boolean useSdk) {
        return StringDecryptor.decrypt(new byte[]{},new byte[]{});
    }

    /**
     * Substring checks run in order and the first match decides the result; a stored value
     * matching none of them, an empty one, or useSdk false all yield CONFIG_URL.
     */
    public static String getSettingsSuffix(boolean useSdk) {
        if (useSdk) {
            String id = SettingsStore.getInstance().getStoredValue();
            if (!id.isEmpty()) {
                return id.contains(StringDecryptor.decrypt(new byte[]{},new byte[]{}))
                        ? StringDecryptor.decrypt(new byte[]{},new byte[]{})
                        : id.contains(StringDecryptor.decrypt(new byte[]{},new byte[]{}))
                        ? StringDecryptor.decrypt(new byte[]{},new byte[]{})
                        : id.contains(StringDecryptor.decrypt(new byte[]{},new byte[]{}))
                        ? StringDecryptor.decrypt(new byte[]{},new byte[]{})
                        : AppConstants2.CONFIG_URL;
            }
        }
        return AppConstants2.CONFIG_URL;
    }

    /**
     * A null url is returned as null, and a url already containing the marker is returned
     * unchanged, so repeated calls append only one timestamp.
     */
    public static String appendTimestamp(String url) {
        if (url == null || url.contains(StringDecryptor.decrypt(new byte[]{},new byte[]{})))
            return url;
        return url + StringDecryptor.decrypt(new byte[]{},new byte[]{}) + System.currentTimeMillis();
    }

    public static String getServiceIdentifier() {
        return ComponentManager.Companion.get().getAppInfo().getIdentifier();
    }

    /**
     * Forces buildCachedJson to resolve the identifier again on its next local call.
     */
    public static void clearCachedOaid() {
        cachedOaid = "";
    }

    /**
     * Same layout as buildKeyWithPrefix but with the type in place of the channel segment; with
     * useSdk true the flag digit is 0.
     */
    public static String buildSignedKeyWithPrefix(String prefix, String type, String token, boolean useSdk) {
        return prefix
                + token
                + type
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + (!useSdk ? 1 : 0)
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + "0"
                + StringDecryptor.decrypt(new byte[]{},new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * Wraps the payload under a fixed code of 0 and a state flag that is 0 when clearState is true
     * and 1 otherwise. On any failure the unwrapped param is returned, so callers may receive
     * either shape.
     */
    public static ParamObject wrapParams(ParamObject param, boolean clearState) {
        ParamObject root = new ParamObject();
        try {
            root.putInt(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 0);
            root.putInt(StringDecryptor.decrypt(new byte[]{},new byte[]{}), clearState ? 0 : 1);
            root.putValue(StringDecryptor.decrypt(new byte[]{},new byte[]{}), param);
        } catch (Exception e) {
            e.printStackTrace();
            return param;
        }
        return root;
    }

    /**
     * JSON counterpart of wrapParams with the same field values and the same fallback to the bare
     * param.
     */
    public static JSONObject wrapJsonObject(JSONObject param, boolean clearState) {
        JSONObject root = new JSONObject();
        try {
            root.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), 0);
            root.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), clearState ? 0 : 1);
            root.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), param);
        } catch (Exception e) {
            e.printStackTrace();
            return param;
        }
        return root;
    }

    public static boolean isCachedIdMissing() {
        return getCachedId(DebugFlags.isEnabled()).equals(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
    }

    /**
     * isSDK is passed as false, so the SDK-only identifier key is never set here; duel decides
     * whether local identifiers and the device id in the signature are included.
     */
    public static JSONObject buildWrappedJson(Context context, boolean duel) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), buildDeviceJsonUncached( context, false, duel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * Always local; duel additionally turns on the SDK-only identifier key.
     */
    public static JSONObject buildFullJson(Context context, boolean duel) {
        return buildDeviceJsonUncached(context, duel, true);
    }

    public static JSONObject buildBasicJson(Context context) {
        return buildFullJson(context, false);
    }

    public static JSONObject buildJsonWithDefaults(Context context) {
        return buildWrappedJson(context, true);
    }

    /**
     * Outside debug mode this is the fixed VERSION_CODE constant; in debug mode the ad switch
     * manager supplies the value.
     */
    public static int getConnectionType() {
        return !DebugFlags.isEnabled()
                ? AppConstants2.VERSION_CODE
                : AdSwitchManager.getInstance().getSwitchValue();
    }

    /**
     * Follows the same pattern as resolveDeviceIdentifier: empty when the ad switch is off, a
     * non-empty debug property when present, otherwise the OAID from the mdid info.
     */
    public static String getOaidValue(Context context) {
        if (AdSwitchManager.getInstance().resolveAdSwitch()) {
            if (DebugFlags.isEnabled()) {
                String oaid = MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{},new byte[]{}), null);
                if (!TextUtils.isEmpty(oaid)) return oaid;
            }
            return ComponentManager.Companion.get().getIdentifiers().getMdidInfo().getOaid();
        } else {
            return "";
        }
    }

    /**
     * The context is unused; the choice rests on DebugFlags.isDebug(), a different flag from the
     * isEnabled() check used elsewhere in this class.
     */
    public static String getSettingsSuffix(Context context) {
        return getSettingsSuffix(DebugFlags.isDebug());
    }

    // 游客身份的用户id：本机生成并保存的唯一id
    public static String getUserId(Context context) {
        return AppHelper.getOrCreateUniqueId();
    }

    // 分组用的设备id（按末位分组）
    public static String getSuffixId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * The context is unused; every caller gets the same auth token constant.
     */
    public static String getAppKey(Context context) {
        return AppConstants2.AUTH_TOKEN;
    }

    // 设备标识的摘要，用来判断是否换了设备
    public static String computeDeviceHash(Context context) {
        // The hash changes whenever either identifier changes. With the ad switch off both parts
        // are empty strings, so all devices produce the same hash.
        return Md5Util.md5Hex(resolveDeviceIdentifier(context) + getOaidValue(context));
    }

}
