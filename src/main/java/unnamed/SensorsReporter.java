/*
 * Wraps the Sensors Analytics SDK. initSdk builds the SDK config, starts the SDK, registers
 * properties sent with every event, then calls reportDeviceProfile and reportInstall. trackEvent
 * sends custom events. reportDeviceProfile and reportUserId build profile objects and pass them to
 * uploadProfile. uploadProfile adds the ad switch state to every profile and chooses between
 * set-once and overwrite semantics.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sensors Analytics上报工具类
 */
public class SensorsReporter {

    public static void prepare() { }

    /**
     * sa事件上报
     * @param eventName 事件名称
     * @param jsonObject 事件参数
     */
    public static void trackEvent(String eventName, JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        // The event has already been sent before this check. The debug-only block builds a
        // combined object of the event name and parameters, and its JSONException is swallowed, so
        // it cannot affect tracking.
        if (DebugFlags.isDebug()) {
            try {
                JSONObject obj = new JSONObject();
                obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventName);
                obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), jsonObject);
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                JsonUtils.formatJson(obj.toString());
            } catch (JSONException ignored) { }
        }
    }

    /**
     * 上报设备环境属性
     */
    public static void reportDeviceProfile(Context context) {
        // TextUtils.isEmpty is true for both null and "". In either case the sub-channel falls
        // back to the channel name.
        String subChannel = ComponentManager.Companion.getInstance().getChannelProvider().getSubChannel();
        String channelName = ChannelManager.getChannel(context);
        if (TextUtils.isEmpty(subChannel)) {
            subChannel = channelName;
        }

        try {
            // These channel and product fields go through uploadProfile with isFirstTime true, so
            // a later run does not overwrite values already stored. The two groups sit in separate
            // try blocks, so a failure here still lets the version group run.
            JSONObject profileObject = new JSONObject();
            profileObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants2.CHANNEL_ID);
            profileObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants2.AUTH_TOKEN);
            profileObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), channelName);
            profileObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), subChannel);
            profileObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants2.PRODUCT_NAME);

            uploadProfile(profileObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
            deviceInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceFlagChecker.isEnabled());
            // isFirstTime is false here, so the version name and device flag are overwritten on
            // each call and track the current install.
            uploadProfile(deviceInfo, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报用户id
     * @param userId 用户id
     */
    public static void reportUserId(String userId) {
        try {
            JSONObject userInfo = new JSONObject();
            userInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userId);
            // The user id is set once, so a later call with a different id does not replace the
            // first stored value.
            uploadProfile(userInfo, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定WebView
     */
    public static void bindWebView(WebView webView) {
        // A null WebView is ignored rather than passed to the SDK.
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true, true);
        }
    }

    /**
     * 上传用户属性
     * @param jsonObject 属性内容
     * @param isFirstTime 是否为首次设置
     */
    public static void uploadProfile(JSONObject jsonObject, boolean isFirstTime) {
        // A null profile returns without sending anything.
        if (jsonObject == null) {
            return;
        }

        try {
            // The switch state is put into the caller's own object, so the caller sees this extra
            // key after the call.
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSwitchManager.getSwitchState());
            // true uses profileSetOnce, which keeps existing values; false uses profileSet, which
            // replaces them.
            if (isFirstTime) {
                SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static boolean isTrackingEnabledChannel() {
        String channelId = AppConstants2.CHANNEL_ID;
        // Returns true when the channel id equals either of two decrypted values, and false
        // otherwise.
        if (channelId.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return channelId.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 上报安装事件
     */
    public static void reportInstall() {
        SensorsDataAPI.sharedInstance()
                .trackInstallation(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void initSdk(Application application) {
        boolean isDebug = DebugFlags.isDebug();

        String valueUrlNew;
        // The cached id is compared with CRASH_URL to pick one of two server URLs for the SDK
        // config.
        String valueUrlTem = RequestUtils.getCachedId(isDebug);
        if (!AppConstants2.CRASH_URL.equals(valueUrlTem)) {
            valueUrlNew = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            valueUrlNew = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }

        // Only app start and app end are auto-tracked. SDK logging follows the debug flag.
        SAConfigOptions configOptions = new SAConfigOptions(valueUrlNew)
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START | SensorsAnalyticsAutoTrackEventType.APP_END) // App 启动或结束时是否开启自动采集
                .enableLog(DebugFlags.isDebug());
        // When collection is not allowed, disableDataCollect is applied to the options before the
        // SDK starts.
        if (!DataCollectManager.getInstance().isDataCollectAllowed()) {
            configOptions.disableDataCollect();
        }

        // The SDK is started before the super properties and reports below are sent.
        SensorsDataAPI.startWithConfigOptions(application, configOptions);

        // Registered super properties are added to every later event. Any exception is swallowed
        // so initialization still reaches the profile and install reports.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants2.CHANNEL_ID);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ChannelManager.getChannel(application));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(application, application.getPackageName()));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants2.PRODUCT_NAME);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            // 每次事件都添加
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception ignore) {
        }

        // 上报信道环境属性
        reportDeviceProfile(application);
        // The install event is reported after the device profile, on each call to initSdk.
        reportInstall();
    }

}
