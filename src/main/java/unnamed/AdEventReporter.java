/*
 * Builds analytics events for ad loading, display, click, cache, bidding, download and install
 * stages, and hands them to a tracking client. Each static report method copies one stage's fields
 * from an AdItem or AdUnitStatBean into a fresh JSONObject. Most of them use the shared
 * putAdPositionFields, putAdCommonFields, putBidFields and putLimitFields helpers, then pass the
 * payload with a fixed event name to the lazily created singleton. The singleton's sendEvent or
 * sendTrackedEvent adds fields and calls StatisticsApi.track: device and app fields captured once
 * at construction, plus network type, user city and a timestamp read per event. sendTrackedEvent
 * also forwards impression and click events to PopularityStatisticsApi, and reportSourceRequest
 * can hold events back based on an upload flag, strategy type and a table of known error codes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报器。
 */
public class AdEventReporter {
    /**
     * Log tag for the pretty-printed payload dumps that debug mode writes, both from
     * buildEventParams and from the branches of reportSourceRequest that hold an event back.
     */
    public static String statisticsTag = "ygsdk_AD_STATIST";

    /**
     * Maps known result codes to the message text that lets reportSourceRequest still send an
     * event for a type "3" or "6" strategy; only isIgnoredError reads it. A value may hold several
     * accepted messages joined by the literal ACMEOR, as the entry for 20001 does.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // app id 不存在
        errorMessages.put(310001, "appid不存在");
        // apk签名SHA1值与媒体平台录入的SHA1不一致
        errorMessages.put(40021, "apk签名SHA1值与媒体平台录入的SHA1不一致");
        // 广告位ID不合法
        errorMessages.put(40006, "广告位ID不合法");
        // 视频资源缓存失败
        errorMessages.put(40004, "视频资源缓存失败");
        // 广告数据为空
        errorMessages.put(40003, "广告数据为空");
        // 多条信息以 ACMEOR 分隔
        errorMessages.put(20001, "该代码位设置了底价，此次出价未过底价" +
                "ACMEOR因屏蔽导致的广告填充不足，请优化平台中该代码位的屏蔽内容。如关键词屏蔽和包名屏蔽是否过多");
        // 未知错误，详细码:102006
        errorMessages.put(6000, "未知错误，详细码：102006");
        // 没有广告
        errorMessages.put(5004, "没有广告");
        // Code 200 maps to an empty message, which isIgnoredError treats as matching any message
        // text, null included.
        errorMessages.put(200, "");
    }

    /**
     * Device, OS, app and SDK fields shared by every event, built once in the constructor and
     * wrapped unmodifiable. buildEventParams copies them into a new JSONObject for each event, so
     * per-event puts never touch this map.
     */
    private final Map<String, Object> commonParams;

    /**
     * Private, so the SingletonHolder field is the only instance; the common fields are therefore
     * computed once, at the first report, and never refreshed afterwards.
     */
    private AdEventReporter() {
        commonParams = buildCommonParams();
    }

    private static AdEventReporter getInstance() {
        // The JVM initialises SingletonHolder on its first access, so the constructor and all its
        // context lookups run during the first report call rather than when this class loads.
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {

        /**
         * Class initialisation is performed once and is thread-safe under the JVM rules, so two
         * threads making their first report at the same time still share one instance.
         */
        private static final AdEventReporter INSTANCE = new AdEventReporter();

        private SingletonHolder() {
        }

        /**
         * Public counterpart of the outer private getInstance; it returns the same object, which
         * gives code outside this class a way to reach the reporter.
         */
        public static AdEventReporter getInstance() {
            return INSTANCE;
        }

    }

    private Map<String, Object> buildCommonParams() {
        // Most values are written twice, under a $-prefixed key and an xm_-prefixed key, and both
        // copies always come from the same source value.
        Map<String, Object> params = new HashMap<>();
        params.put("$os", "Android");
        params.put("xm_os", "Android");
        String osVersion = Build.VERSION.RELEASE;
        // A null release string is reported as UNKNOWN rather than leaving the key out.
        params.put("$os_version", (osVersion == null ? "UNKNOWN" : osVersion));
        params.put("xm_os_version", (osVersion == null ? "UNKNOWN" : osVersion));
        params.put("$manufacturer", CommonUtils.getManufacturer());
        params.put("xm_manufacturer", CommonUtils.getManufacturer());
        params.put("$brand", Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model becomes UNKNOWN; any other model is trimmed of surrounding
        // whitespace before both keys are written.
        if (TextUtils.isEmpty(model)) {
            params.put("$model", "UNKNOWN");
            params.put("xm_model", "UNKNOWN");
        } else {
            params.put("$model", model.trim());
            params.put("xm_model", model.trim());
        }
        // A failed package lookup is swallowed, and the three version keys are then simply absent.
        // $app_version and app_version_name both hold versionName, while app_version holds the
        // integer versionCode.
        try {
            PackageManager manager = SdkEnv.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(SdkEnv.getContext().getPackageName(), 0);
            params.put("$app_version", info.versionName);
            params.put("app_version", info.versionCode);
            params.put("app_version_name", info.versionName);
        } catch (Exception ignored) {
        }
        // The resource metrics act as the fallback size. On API 17 and later they are replaced by
        // the display's real size before the rotation-aware width and height are computed.
        DisplayMetrics displayMetrics = SdkEnv.getContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels, heightPixels = displayMetrics.heightPixels;
        // If anything in this block throws, the catch writes the width and height as they stand.
        // When the failure happens after getRealSize, those values are already the real size
        // rather than the resource metrics.
        try {
            WindowManager manager = (WindowManager) SdkEnv.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            int surfaceRotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            }
            // Every width and height key is computed from the same rotation and size readings, so
            // the $ and xm_ pairs agree with each other.
            params.put("$screen_width", CommonUtils.getScreenWidth(surfaceRotation, widthPixels, heightPixels));
            params.put("$screen_height", CommonUtils.getScreenHeight(surfaceRotation, widthPixels, heightPixels));
            params.put("xm_screen_width", CommonUtils.getScreenWidth(surfaceRotation, widthPixels, heightPixels));
            params.put("xm_screen_height", CommonUtils.getScreenHeight(surfaceRotation, widthPixels, heightPixels));
        } catch (Exception ignored) {
            params.put("$screen_width", widthPixels);
            params.put("$screen_height", heightPixels);
            params.put("xm_screen_width", widthPixels);
            params.put("xm_screen_height", heightPixels);
        }
        // Device id keys are added only when the id is non-empty at construction. Because the map
        // is built once, an id that becomes available later never reaches any event.
        String prefixId = DeviceUtils.getDeviceId(SdkEnv.getContext());
        if (!TextUtils.isEmpty(prefixId)) {
            params.put("device_id", prefixId);
            params.put("$device_id", prefixId);
        }
        params.put("prd_id", SdkEnv.getPrdId());
        params.put("sdk_version", 30013);
        params.put("sdk_version_name", "3.0.1.3.1");
        params.put("xm_lib", "Android");
        params.put("xm_lib_version", "3.0.1.3.1");
        // The unmodifiable wrapper keeps the shared fields fixed for the singleton's lifetime;
        // per-event values go into the JSONObject copy made in buildEventParams.
        return Collections.unmodifiableMap(params);
    }

    /**
     * 上报
     *
     * @param event 事件名
     * @param data  数据
     */
    public void sendTrackedEvent(String event, JSONObject data) {
        // Builds the full payload once and sends that same JSONObject to StatisticsApi and, for
        // the two event names checked below, to PopularityStatisticsApi as well. A JSONException
        // while building discards the event without logging. The event name must be non-null,
        // because equals is called on it.
        try {
            JSONObject jsonObject = buildEventParams(event, data);
            StatisticsApi sensorsDataAPI = StatisticsApi.getInstance(SdkEnv.getContext());
            sensorsDataAPI.track(event, jsonObject);

            // 特定广告事件额外上报
            if (event.equals("Mustang_ad_impression")
                    || event.equals("Mustang_ad_click")) {
                // Only these two exact names reach the second client; Mustang_ad_impression_error,
                // for example, goes to StatisticsApi alone.
                PopularityStatisticsApi sensorsDataAPI_popularity = PopularityStatisticsApi.getInstance();
                sensorsDataAPI_popularity.track(SdkEnv.getContext(), event, jsonObject);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 上报
     *
     * @param event 事件名
     * @param data  数据
     */
    public void sendEvent(String event, JSONObject data) {
        // Same path as sendTrackedEvent but without the second client. The M_ events,
        // reportCommonError and reportEvent all go through here.
        try {
            JSONObject jsonObject = buildEventParams(event, data);
            StatisticsApi.getInstance(SdkEnv.getContext()).track(event, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 构建业务上报参数
     *
     * @param event 事件名
     * @param data  数据
     */
    private JSONObject buildEventParams(String event, JSONObject data) throws JSONException {

        // 初始化公共参数
        JSONObject properties = new JSONObject(commonParams);
        // Network type is read for every event, not cached with the common fields. It is reused
        // below: $wifi is true only when the returned string is exactly WIFI, and the value must
        // be non-null for that equals call.
        String networkType = DeviceInfo.getNetworkType(SdkEnv.getContext());
        properties.put("xm_network_type", networkType);

        // 用户所在城市
        UserInfoService userAttributeReportService = ServiceLocator.get(UserInfoService.class);
        // With no registered UserInfoService, or with no UserInfo, the city is null. Android's
        // JSONObject.put removes a key when given a null value, so user_location is then absent
        // from the payload.
        UserInfo userInfo = userAttributeReportService != null ? userAttributeReportService.getUserInfo() : null;
        properties.put("user_location", userInfo != null ? userInfo.getCurrentCity() : null);

        // Timestamp.toString produces the JDBC escape form with fractional seconds, using the
        // device's default time zone.
        properties.put("ad_event_insertion_timestamp", new Timestamp(System.currentTimeMillis()).toString());

        // 拼接具体事件
        CommonUtils.mergeJson(data, properties);
        // These three keys are written after mergeJson, so they replace whatever the merge left
        // under the same names. $is_first_day is set to true on every event.
        properties.put("$wifi", networkType.equals("WIFI"));
        properties.put("$network_type", networkType);
        properties.put("$is_first_day", true);

        // 调试模式下输出本地日志
        if (SdkEnv.isDebug()) {
            // In debug mode, events whose name starts with Mustang are logged with only the
            // caller's data, and all others with the full merged payload. The log is a side effect
            // only; the returned object is the same either way.
            JSONObject jsonObject = new JSONObject();
            if(event.startsWith("Mustang")){
                jsonObject.put(event,data);
            }else{
                jsonObject.put(event,properties);
            }
            String result = jsonObject.toString();
            Logger.debug(statisticsTag, JsonUtils.formatJson(result));
        }

        return properties;
    }

    public static void onAdEvent(AdItem adItem) {
    }

    /**
     * 返回统计用的标识
     */
    public static String getStatisticsId() {
        // Delegates to StatisticsIdHelper each time; nothing in this class caches the id.
        return StatisticsIdHelper.getId();
    }

    /**
     * 附加字段上报
     */
    private static void putAdExtras(JSONObject properties, AdItem adItem) {
        // Items without extra params leave the payload untouched. Most reporters call this just
        // before sending, after their own fields are in place.
        if (adItem.getExtraParams() != null) {
            CommonUtils.mergeJson(adItem.getExtraParams(), properties);
        }
    }

    /**
     * 激励视频广告开始曝光日志上报
     */
    public static void reportRewardedShow(AdItem adItem) {
        // A null item produces no event. The catch covers only the explicit puts here, because
        // putAdCommonFields catches its own JSONException.
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        try {
            putAdCommonFields(adItem, properties);
            properties.put("unit_request_num", adItem.getUnitRequestNum()); //请求单元请求次数
            properties.put("unit_request_type", adItem.getUnitRequestType());
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            // The take value uses the rewarded timing getter, which reportClickRewarded and
            // reportRewardedFailure also use.
            properties.put("take", adItem.getRewardedTake());

            // The key is written only when the item holds a non-null value.
            if (adItem.getCheckShowWithView() != null) {
                // 是否具备播放条件
                properties.put("check_show_with_view", adItem.getCheckShowWithView());
            }
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_rewarded", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 激励视频广告关闭日志上报
     * 当广告被关闭时触发该回调
     */
    public static void reportRewardedClose(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        try {
            putAdCommonFields(adItem, properties);

            properties.put("unit_request_num", adItem.getUnitRequestNum()); //请求单元请求次数
            properties.put("unit_request_type", adItem.getUnitRequestType());
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            // The close event uses its own timing getter, while the rewarded show and click events
            // share getRewardedTake.
            properties.put("take", adItem.getRewardedCloseTake());
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_rewarded_close", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告关闭日志上报
     */
    public static void reportAdClose(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        try {
            putAdCommonFields(adItem, properties);
            properties.put("unit_request_num", adItem.getUnitRequestNum()); //请求单元请求次数
            properties.put("unit_request_type", adItem.getUnitRequestType());
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            // Apart from using the close timing as take and adding check_click_same_position only
            // when it is set, the field set matches the rewarded close event.
            properties.put("take", adItem.getCloseTake());
            if (adItem.getCheckClickSamePosition() != null) {
                properties.put("check_click_same_position", adItem.getCheckClickSamePosition());
            }
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_close", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 激励视频广告点击日志上报
     * 当广告被点击时调用该回调
     */
    public static void reportClickRewarded(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        try {
            // The fields match reportRewardedShow, except that check_show_with_view is never
            // added.
            putAdCommonFields(adItem, properties);
            properties.put("unit_request_num", adItem.getUnitRequestNum()); //请求单元请求次数
            properties.put("unit_request_type", adItem.getUnitRequestType());
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            properties.put("take", adItem.getRewardedTake());
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_click_rewarded", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 激励视频广告获取失败日志上报
     *
     * @param adItem
     * @param result
     */
    public static void reportRewardedFailure(AdItem adItem, AdErrorInfo result) {
        // Only the item is null-checked; result must be non-null, since its code and message are
        // read directly. Unlike the other rewarded events, no unit request counters are sent.
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        try {
            putAdCommonFields(adItem, properties);
            properties.put("result_code", result.getCode());
            properties.put("result_info", result.getMessage());
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            properties.put("take", adItem.getRewardedTake());
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_rewarded_failure", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告缓存限制上报
     *
     * @param adItem
     * @param cacheType 限制类型
     */
    public static void reportCacheLimit(AdItem adItem, int cacheType) {
        // A null item is logged as an error under the loader-intercept tag before returning; most
        // of the other reporters that guard against null return silently.
        if (adItem == null) {
            Logger.error("ygsdk_AD_LOADER_INTERCEPT", "上报埋点：Mustang_ad_cache_limit 异常：statisticsAdBean == null");
            return;
        }
        Logger.debug("ygsdk_AD_LOADER_INTERCEPT", "开始上报埋点：Mustang_ad_cache_limit[" + adItem.getPlacementId() + "]");
        final JSONObject properties = new JSONObject();
        try {
            putAdCommonFields(adItem, properties);
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            properties.put("take", adItem.getTake());
            // The cache type is sent as a string, so 2 becomes "2", while reportAdLimit sends its
            // limit type as a number.
            properties.put("cache_limit_type", String.valueOf(cacheType));
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_cache_limit", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 竞价结果回传上报
     *
     * @param adItem
     * @param isWin  是否竞胜
     * @param price  回传价格
     */
    public static void reportBidResult(AdItem adItem, boolean isWin, int price) {
        // Builds a small payload by hand without putAdCommonFields, so none of the position,
        // strategy or user IP fields from the helpers are sent. The event carries only the keys
        // below, the extras and the fields added by buildEventParams.
        if (adItem == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            // The label is one of two fixed strings chosen by isWin, and the price is sent as a
            // string, so 150 becomes "150".
            properties.put("bid_result", isWin ? "竞胜" : "竞败");
            properties.put("price_postback", String.valueOf(price));
            properties.put("source_id", adItem.getSourceId());
            properties.put("placement_id", adItem.getPlacementId());
            properties.put("ad_ecpm_number", adItem.getAdEcpmNumber());
            // The session id falls back in order: request session id, then session id, then an
            // empty string, so the key is always present.
            if (!TextUtils.isEmpty(adItem.getReqSessionId())) {
                properties.put("session_id", adItem.getReqSessionId());
            } else if (!TextUtils.isEmpty(adItem.getSessionId())) {
                properties.put("session_id", adItem.getSessionId());
            } else {
                properties.put("session_id", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extras merge and the send sit outside the try, so if a put above failed, the partly
        // built payload is still sent.
        putAdExtras(properties, adItem);
        // 数据上报
        getInstance().sendTrackedEvent("Bid_result_postback", properties);
    }

    /**
     * 广告配置请求日志上报
     */
    public static void reportAdConfigRequest(AdItem adItem) {
        // There is no null guard here, so the item must be non-null because its getters are called
        // directly. Only position fields come from a helper; the strategy and module fields are
        // added by hand, and no source, placement or creative fields are sent.
        JSONObject properties = new JSONObject();
        try {
            putAdPositionFields(adItem, properties);
            properties.put("stg_type", adItem.getStgType());
            properties.put("stg_id", adItem.getStgId());

            properties.put("stg_name", adItem.getStgName());
            properties.put("crowd_pack_id", adItem.getCrowdPackId());
            properties.put("ad_module", adItem.getAdModule());
            properties.put("ad_module_name", adItem.getAdModuleName());

            properties.put("config_result_code", adItem.getConfigResultCode());   // 结果码
            properties.put("config_result_message", adItem.getConfigResultMessage());    // 结果信息
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());

            properties.put("take", adItem.getTake()); // 耗时

            // This is the plain session id, with no request-session fallback as in
            // reportBidResult.
            properties.put("session_id", adItem.getSessionId());

            // 限制填充次数
            putLimitFields(properties, adItem);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in reportBidResult, the extras and the send run even if a put above threw, so a
        // partial payload still gets reported.
        putAdExtras(properties, adItem);
        // 数据上报
        getInstance().sendTrackedEvent("Mustang_ad_config_request", properties);
    }

    /**
     * 广告开始曝光日志上报
     */
    public static void reportShow(AdUnitStatBean commonAdBean) {
        // Sent through sendEvent, so M_show never reaches the second client. The bean must be
        // non-null.
        JSONObject properties = new JSONObject();
        try {
            putUnitFields(commonAdBean, properties);

            properties.put("is_success", commonAdBean.isSuccess());// 是否成功
            properties.put("result_code", commonAdBean.getResultCode());  // 结果码
            properties.put("result_info", commonAdBean.getResultInfo()); // 结果信息
            properties.put("error_type", commonAdBean.getErrorType()); // 错误类型
            // unit_take is sent only when positive; a value of 0 or below leaves the key out.
            long unit_take = commonAdBean.getUnitTake();
            if (unit_take > 0) {
                properties.put("unit_take", unit_take); // 请求消耗
            }
            properties.put("pre_take", commonAdBean.getPreTake());   // 获取之前消耗

            properties.put("stg_feed", commonAdBean.getStgFeed()); //广告预期填充次数
            // get_feed goes through the bean's formatFeedCount. fill_feed replaces any count of
            // zero or less with -1, so 0 is sent as -1 and 3 as 3.
            int getFeedValue = commonAdBean.getShowFeedCount();
            properties.put("get_feed", commonAdBean.formatFeedCount(getFeedValue)); // 获取广告源次数
            int fillFeedValue = commonAdBean.getFillFeed();
            properties.put("fill_feed", fillFeedValue > 0 ? fillFeedValue : -1); // 广告源填充次数

            // The log shows the raw counts, not the formatted or substituted ones, so it can show
            // 0 where fill_feed was sent as -1.
            Logger.debug("ygsdk_AD_LOAD", "=================================================");
            Logger.debug("ygsdk_AD_LOAD", "trackMShow ：unit_take[" + unit_take + "], pre_take[" + commonAdBean.getPreTake() + "], stg_feed[" + commonAdBean.getStgFeed() + "], get_feed[" + getFeedValue + "], fill_feed[" + fillFeedValue + "]");
            Logger.debug("ygsdk_AD_LOAD", "=================================================");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 数据上报
        getInstance().sendEvent("M_show", properties);
    }

    /**
     * 广告准备日志上报
     *
     * @param commonAdBean
     */
    public static void reportPrepare(AdUnitStatBean commonAdBean) {
        JSONObject properties = new JSONObject();
        try {
            // Only these three bean fields are sent, plus the fields added by buildEventParams;
            // there are no unit, strategy or bid fields.
            properties.put("adpos_id", commonAdBean.getAdposId());//广告位id
            properties.put("session_id", commonAdBean.getSessionId());//广告会话id
            properties.put("ad_scene", commonAdBean.getAdScene());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().sendEvent("M_prepare", properties);

    }

    /**
     * 广告开始准备播放日志上报
     */
    public static void reportShowStart(String postId, String sessionId) {
        final JSONObject properties = new JSONObject();
        try {
            // Both ids are taken directly rather than from a bean; a null id leaves its key out,
            // because of Android's JSONObject.put behaviour.
            properties.put("adpos_id", postId); //广告位id
            properties.put("session_id", sessionId); //广告会话id

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 数据上报
        getInstance().sendEvent("M_show_start", properties);

    }

    /**
     * 广告信息流中的广告曝光日志上报
     *
     * @param pos_id      广告位id
     * @param pos_name    广告位名称
     * @param source_id   请求广告源ID
     * @param placement_Id 广告源PlacementId
     */
    public static void reportInfoImpression(String pos_id, String pos_name, String source_id, String placement_Id) {
        final JSONObject properties = new JSONObject();
        try {
            // This payload uses its own key names, info_position_id and place_id, instead of
            // adpos_id and placement_id, and it is sent through sendEvent.
            properties.put("info_position_id", pos_id);
            properties.put("info_position_name", pos_name);
            properties.put("source_id", source_id);
            properties.put("place_id", placement_Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 数据上报
        getInstance().sendEvent("Hummer_info_impression", properties);
    }

    /**
     * 广告错误日志
     */
    public static void reportAdError(AdItem adItem) {
        final JSONObject properties = new JSONObject();
        try {
            // There is no null guard, so the item must be non-null. error_info and
            // config_result_message carry the same value, both read from getConfigResultMessage.
            putAdPositionFields(adItem, properties);

            properties.put("stg_id", adItem.getStgId()); // 策略id
            properties.put("stg_name", adItem.getStgName()); // 策略名称

            properties.put("config_result_code", adItem.getConfigResultCode());
            properties.put("config_result_message", adItem.getConfigResultMessage());
            properties.put("error_info", adItem.getConfigResultMessage()); // 错误信息
            properties.put("ad_error", adItem.getAdError()); // 广告错误
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            properties.put("take", adItem.getTake());

            properties.put("session_id", adItem.getSessionId());

            // The fill-pool type and pool are written directly rather than through putBidFields,
            // so no other bid keys appear in this event.
            properties.put("auto_stg_type", adItem.getAutoStgType()); //自定义填充池类型
            properties.put("auto_stg", adItem.getAutoStg()); //自定义填充池

            // 限制填充次数
            putLimitFields(properties, adItem);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        putAdExtras(properties, adItem);
        // 数据上报
        getInstance().sendTrackedEvent("Mustang_ad_error", properties);
    }

    public static void reportAdLimit(AdItem adItem, int limitType) {
        if (adItem == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            // The limit type is sent as an int. The send sits inside the try, so a failed put here
            // drops the event, unlike reportAdError.
            putAdCommonFields(adItem, properties);
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            properties.put("take", adItem.getTake());
            properties.put("limit_type", limitType);
            putAdExtras(properties, adItem);
            getInstance().sendTrackedEvent("Mustang_ad_limit", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告资源请求耗时及状态日志上报
     */
    public static void reportSourceRequest(AdItem sourceAdBean, int resultCode, String resultInfo) {
        // Decides whether to send in three steps: the item's upload flag, then the strategy type,
        // then matching against known errors. An event that is held back is only logged, and only
        // in debug mode.
        if(sourceAdBean == null){
            return;
        }

        /**
         * 不满足上传几率时不上报，调试模式下只输出日志
         */
        if (!sourceAdBean.isUploadAllowed()) {
            // When the item may not upload, debug mode logs the payload under the event name,
            // together with a string giving the reason. That logged payload lacks cache_price,
            // bid_type, the bid fields and the extras, so it is not identical to what a sent event
            // holds.
            if (SdkEnv.isDebug()) {
                try {
                    JSONObject eventData = new JSONObject();
                    putAdCommonFields(sourceAdBean, eventData);

                    // 上报请求广告源结果信息
                    eventData.put("result_code", resultCode);
                    eventData.put("result_info", resultInfo);

                    // 请求广告源开始、结束、耗时
                    eventData.put("start_request_time", sourceAdBean.getStartRequestTime());
                    eventData.put("finish_request_time", sourceAdBean.getFinishRequestTime());
                    eventData.put("take", sourceAdBean.getTake());

                    if (sourceAdBean.getPriceTake() > 0) {
                        eventData.put("price_take", sourceAdBean.getPriceTake());
                    }

                    if (sourceAdBean.getMaterialTake() > 0) {
                        eventData.put("material_take", sourceAdBean.getMaterialTake());
                    }

                    JSONObject data = new JSONObject();
                    data.put("事件拦截", "不满足上传几率");
                    data.put("Mustang_ad_source_request", eventData);
                    Logger.debug(statisticsTag, JsonUtils.formatJson(data.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returns in both debug and release mode whenever upload is not allowed.
            return;
        }

        /**
         * 拦截高价池/兜底池中的请求事件
         */
        if (sourceAdBean.getStgType().equals("3")
                || sourceAdBean.getStgType().equals("6")) {
            // Bidding事件不拦截
            if ("bid".equals(sourceAdBean.getPriority())) {
                // Strategy types "3" and "6" are filtered: a "bid" priority always passes, and
                // otherwise a result that isIgnoredError accepts passes; everything else is held
                // back. getStgType must be non-null, since equals is called on it. Example: type
                // "3", a non-bid priority and code 40003 with its stored message is sent; the same
                // code with other text is held back.
                Logger.info(statisticsTag, "高价池/兜底池 Bidding不需要拦截请求事件");
            } else if (isIgnoredError(resultCode, resultInfo)) {
                // 已知错误照常上报
            } else {
                // Held-back filtered events get the same debug-only log as above, with a different
                // reason string.
                if (SdkEnv.isDebug()) {
                    try {
                        JSONObject eventData = new JSONObject();
                        putAdCommonFields(sourceAdBean, eventData);

                        // 上报请求广告源结果信息
                        eventData.put("result_code", resultCode);
                        eventData.put("result_info", resultInfo);

                        // 请求广告源开始、结束、耗时
                        eventData.put("start_request_time", sourceAdBean.getStartRequestTime());
                        eventData.put("finish_request_time", sourceAdBean.getFinishRequestTime());
                        eventData.put("take", sourceAdBean.getTake());

                        if (sourceAdBean.getPriceTake() > 0) {
                            eventData.put("price_take", sourceAdBean.getPriceTake());
                        }

                        if (sourceAdBean.getMaterialTake() > 0) {
                            eventData.put("material_take", sourceAdBean.getMaterialTake());
                        }

                        JSONObject data = new JSONObject();
                        data.put("事件拦截", "高价池请求事件拦击不上传");
                        data.put("Mustang_ad_source_request", eventData);
                        Logger.debug(statisticsTag, JsonUtils.formatJson(data.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Returns whether or not the debug log ran, so the filtered event never reaches
                // the tracker.
                return;
            }
        }


        // Events that pass both filters get the full payload. Price and material timings of zero
        // or less are omitted, and cache_price and bid_type appear only when they are present.
        JSONObject properties = new JSONObject();
        try {
            putAdCommonFields(sourceAdBean, properties);

            // 上报请求广告源结果信息
            properties.put("result_code", resultCode);
            properties.put("result_info", resultInfo);

            // 请求广告源开始、结束、耗时
            properties.put("start_request_time", sourceAdBean.getStartRequestTime());
            properties.put("finish_request_time", sourceAdBean.getFinishRequestTime());
            properties.put("take", sourceAdBean.getTake());

            if (sourceAdBean.getPriceTake() > 0) {
                properties.put("price_take", sourceAdBean.getPriceTake());
            }

            if (sourceAdBean.getMaterialTake() > 0) {
                properties.put("material_take", sourceAdBean.getMaterialTake());
            }

            if (sourceAdBean.getCachePrice() != null) {
                properties.put("cache_price", sourceAdBean.getCachePrice());
            }

            if (!TextUtils.isEmpty(sourceAdBean.getBidType())) {
                properties.put("bid_type", sourceAdBean.getBidType());
            }
            // iswf is false here, so wf_count is not added to this event.
            putBidFields(properties, sourceAdBean, false);

            putAdExtras(properties, sourceAdBean);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_source_request", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在后台线程中进行广告资源请求日志上报
     */
    public static void reportSourceRequestAsync(AdItem sourceAdBean, int resultCode, String resultInfo){
        // The lambda holds a reference to the item and reads its getters only when the background
        // task runs, so changes the caller makes after this call can show up in the event.
        ThreadUtils2.runInBackground(() -> reportSourceRequest(sourceAdBean, resultCode, resultInfo));
    }


    /**
     * 是否为已知的错误
     *
     * @param code    错误码
     * @param message 错误信息
     */
    private static boolean isIgnoredError(int code, String message) {
        // Returns true only for a code in errorMessages whose stored message is empty, equals
        // message exactly, or equals one of its ACMEOR-separated parts. Example: 20001 with
        // exactly its second part as the message is true; 40003 with any other text is false; 200
        // is true for any message; an unknown code is false.
        if (errorMessages.containsKey(code)) {
            String stringMsg = errorMessages.get(code);
            if (TextUtils.isEmpty(stringMsg)) {
                return true;
            }
            if (stringMsg == null) {
                return false;
            } else if (stringMsg.contains("ACMEOR")) {
                // split treats its argument as a regular expression, but this separator has no
                // special characters, so it splits on the literal text. Each part is compared
                // exactly, case-sensitive, and a null message never matches.
                for (String s : stringMsg.split("ACMEOR")) {
                    if (s.equals(message)) {
                        return true;
                    }
                }
                return false;
            } else {
                return stringMsg.equals(message);
            }
        }
        return false;
    }

    /**
     * 广告请求单元耗时日志上报
     */
    public static void reportUnitRequest(AdItem sourceAdBean, long startTime, long finishTime, long take) {
        // There is no null guard, so sourceAdBean must be non-null. Start, finish and take come
        // from the arguments rather than the item. Position and bid fields are written first, then
        // the source and strategy keys by hand, since putAdCommonFields is not used here.
        JSONObject properties = new JSONObject();
        try {
            putAdPositionFields(sourceAdBean, properties);
            // iswf is true, so wf_count is included.
            putBidFields(properties, sourceAdBean, true);

            // 同putAdCommonFields接口中的相关字段
            properties.put("source_id", sourceAdBean.getSourceId());
            properties.put("placement_id", sourceAdBean.getPlacementId());
            properties.put("stg_id", sourceAdBean.getStgId());
            properties.put("stg_name", sourceAdBean.getStgName());
            properties.put("crowd_pack_id", sourceAdBean.getCrowdPackId()); // 人群包ID
            properties.put("ad_module", sourceAdBean.getAdModule());
            properties.put("ad_module_name", sourceAdBean.getAdModuleName());
            properties.put("stg_type", sourceAdBean.getStgType());

            // 获取填充数
            int fillCount = sourceAdBean.getFillCount();
            properties.put("fill_count", fillCount);

            // A fill count of zero forces both ECPM keys to 0 whatever the item holds; a fill of 0
            // with an item ECPM of 120 still sends 0.
            if(fillCount == 0){
                // 请求单元ECPM 如果单元填充数为零则 ECPM也为0
                properties.put("ad_ecpm_number", 0);
                // 单元真实ECPM
                properties.put("ad_ecpm_real", 0);
            }else{
                // 请求单元ECPM 如果单元填充数为零则 ECPM也为0
                properties.put("ad_ecpm_number", sourceAdBean.getAdEcpmNumber());
                // 单元真实ECPM
                properties.put("ad_ecpm_real", sourceAdBean.getAdEcpmReal());
            }



            properties.put("unit_request_num", sourceAdBean.getUnitRequestNum()); //请求单元请求次数
            properties.put("unit_request_type", sourceAdBean.getUnitRequestType());


            properties.put("priority", sourceAdBean.getPriority());
            properties.put("weight", sourceAdBean.getWeight());
            properties.put("best_waiting", sourceAdBean.getBestWaiting());
            properties.put("start_request_time", startTime);
            properties.put("finish_request_time", finishTime);
            properties.put("take", take);
            properties.put("session_id", sourceAdBean.getSessionId());

            properties.put("is_local_stg", sourceAdBean.isLocalStg());

            // 广告源填充失败原因
            if (!TextUtils.isEmpty(sourceAdBean.getLocalReasons())) {
                properties.put("local_reasons", sourceAdBean.getLocalReasons());
            }

            // 缓存的广告源信息
            properties.put("cache_placement_id", sourceAdBean.getCachePlacementId());
            properties.put("cache_source_id", sourceAdBean.getCacheSourceId());
            // -1 marks a missing ECPM and leaves the key out; any other value, 0 included, is
            // sent. The current-placement ECPM below follows the same rule.
            if (sourceAdBean.getCachePlacementEcpm() != -1) {
                properties.put("cache_placement_ecpm", sourceAdBean.getCachePlacementEcpm());
            }
            properties.put("cache_placement_priority", sourceAdBean.getCachePlacementPriority());

            // 本次请求的广告源信息
            properties.put("current_placement_id", sourceAdBean.getCurrentPlacementId());
            properties.put("current_source_id", sourceAdBean.getCurrentSourceId());
            if (sourceAdBean.getCurrentPlacementEcpm() != -1) {
                properties.put("current_placement_ecpm", sourceAdBean.getCurrentPlacementEcpm());
            }
            properties.put("current_placement_priority", sourceAdBean.getCurrentPlacementPriority());

            // Cache timing is sent only when positive.
            if (sourceAdBean.getCacheTake() > 0) {
                properties.put("cache_take", sourceAdBean.getCacheTake());
            }



            // 限制类型
            properties.put("limit_type", sourceAdBean.getLimitType());
            // 限制填充次数
            if (!TextUtils.isEmpty(sourceAdBean.getLimitStg())) {
                properties.put("limit_stg", sourceAdBean.getLimitStg());
            }
            if (sourceAdBean.getLimitPlacements() != null && sourceAdBean.getLimitPlacements().size() > 0) {
                properties.put("limit_placement", sourceAdBean.getLimitPlacements());
            }
            if (sourceAdBean.getLimitSourceIds() != null && sourceAdBean.getLimitSourceIds().size() > 0) {
                properties.put("limit_source_id", sourceAdBean.getLimitSourceIds());
            }
            if (!TextUtils.isEmpty(sourceAdBean.getMSessionId())) {
                properties.put("M_session_id", sourceAdBean.getMSessionId());
            }

            // 预加载类型
            properties.put("preload_type", sourceAdBean.getPreloadType());

            // 是否预测
            properties.put("is_predict", sourceAdBean.isPredict());
            // 预测价格
            if(!TextUtils.isEmpty(sourceAdBean.getPredictEcpm())){
                properties.put("predict_ecpm", sourceAdBean.getPredictEcpm());
            }
            if(!TextUtils.isEmpty(sourceAdBean.getPredictId())){
                properties.put("predict_id", sourceAdBean.getPredictId());
            }

            if(sourceAdBean.getHasAutoConfig() != null){
                properties.put("has_auto_config", sourceAdBean.getHasAutoConfig());
            }

            // 缓存价格
            if(sourceAdBean.getCachePrice() != null){
                properties.put("cache_price", sourceAdBean.getCachePrice());
            }

            // target_fill is always written, whatever the fill count.
            properties.put("target_fill", sourceAdBean.getTargetFill());

            if(sourceAdBean.getHasAutoConfig() != null){
                properties.put("has_auto_config", sourceAdBean.getHasAutoConfig());
            }

            putLimitFields(properties, sourceAdBean);
            putAdExtras(properties, sourceAdBean);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_unit_request", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告展示日志上报
     */
    public static void reportAdImpression(AdItem sourceAdBean, AdUnitStatBean playerAdAgentInterface, int code, String info) {
        // A null item sends nothing. A null bean only skips the M_session_id and is_fill keys.
        if (sourceAdBean == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            putAdCommonFields(sourceAdBean, properties);

            // 结果信息
            properties.put("result_code", code);
            properties.put("result_info", info);

            // 缓存池状态
            if (!TextUtils.isEmpty(sourceAdBean.getCachePoolStatus())) {
                properties.put("cache_pool_status", sourceAdBean.getCachePoolStatus());
            }
            // Impression type and order are always sent, while pool status is sent only when
            // non-empty.
            properties.put("impression_type", sourceAdBean.getImpressionType());
            properties.put("impression_order", sourceAdBean.getImpressionOrder());

            properties.put("start_request_time", sourceAdBean.getStartRequestTime());
            properties.put("finish_request_time", sourceAdBean.getFinishRequestTime());

            if (sourceAdBean.getAdpoolAdposId() != null) {
                properties.put("adpool_adpos_id", sourceAdBean.getAdpoolAdposId());
            }
            // take here is the impression timing, not getTake.
            properties.put("take", sourceAdBean.getImpressionTake());

            // -1 leaves the cache ECPM out, the same rule as in reportUnitRequest.
            if (sourceAdBean.getImpressionCacheEcpm() != -1) {
                properties.put("cache_placement_ecpm", sourceAdBean.getImpressionCacheEcpm());
            }

            long get_take = sourceAdBean.getGetTake();
            if (get_take > 0) {
                properties.put("get_take", get_take);
            }

            properties.put("is_local_stg", sourceAdBean.isLocalStg());
            // 广告填充失败原因
            if (!TextUtils.isEmpty(sourceAdBean.getLocalReasons())) {
                properties.put("local_reasons", sourceAdBean.getLocalReasons());
            }

            // 本次M_Get的信息
            if (playerAdAgentInterface != null) {
                if (!TextUtils.isEmpty(playerAdAgentInterface.getSessionId())) {
                    properties.put("M_session_id", playerAdAgentInterface.getSessionId());
                }
                if (playerAdAgentInterface.getFillState() != null) {
                    properties.put("is_fill", playerAdAgentInterface.getFillState());
                }
            }

            // 展示次数统计
            properties.put("today_imp_times", sourceAdBean.getTodayImpTimes());
            properties.put("total_imp_times", sourceAdBean.getTotalImpTimes());

            // 是否具备播放条件
            if (sourceAdBean.getCheckShowWithView() != null) {
                properties.put("check_show_with_view", sourceAdBean.getCheckShowWithView());
            }
            if (sourceAdBean.getCheckSameResource() != null) {
                properties.put("check_same_resource", sourceAdBean.getCheckSameResource());
            }

            // 设备环境检测字段
            properties.put("check_is_devsetting", DeviceUtils.isDevSettingEnabled(SdkEnv.getContext()));//是否开启开发者模式
            properties.put("check_is_usbdebug", DeviceUtils.isUsbDebugEnabled(SdkEnv.getContext()));//是否开启usb调试模式
            properties.put("check_is_vpn", VpnUtils.isVpnUsed());//是否使用了VPN

            // 自定义填充池的缓存价格:
            if (sourceAdBean.getCachePrice() != null) {
                properties.put("cache_price", sourceAdBean.getCachePrice());
            }

            // 附加字段
            putAdExtras(properties, sourceAdBean);
            // Bid fields are written after the extras merge, so for any shared key names their
            // values are the final ones. iswf is true, so wf_count is included.
            putBidFields(properties, sourceAdBean, true);

            // Only code 200 uses the event name that sendTrackedEvent forwards to the second
            // client. Any other code, such as 5004, is sent as Mustang_ad_impression_error to
            // StatisticsApi only.
            if (code == 200) {
                // 数据上报
                getInstance().sendTrackedEvent("Mustang_ad_impression", properties);
            } else {
                getInstance().sendTrackedEvent("Mustang_ad_impression_error", properties);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击日志上报
     *
     * @param adItem
     */
    public static void reportAdClick(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            // This event name is one of the two that sendTrackedEvent also forwards to
            // PopularityStatisticsApi. take is the click timing.
            putAdCommonFields(adItem, properties);

            properties.put("unit_request_num", adItem.getUnitRequestNum()); //请求单元请求次数
            properties.put("unit_request_type", adItem.getUnitRequestType());

            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());

            if (adItem.getAdpoolAdposId() != null) {
                properties.put("adpool_adpos_id", adItem.getAdpoolAdposId());
            }

            properties.put("take", adItem.getClickTake());
            properties.put("is_install", adItem.isInstall());
            if (adItem.getCheckClickSamePosition() != null) {
                properties.put("check_click_same_position", adItem.getCheckClickSamePosition());
            }
            // 附加字段
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告缓存事件上报
     *
     * @param adItem
     * @param adPos      缓存key
     * @param eventType  缓存事件类型
     * @param eventInfo  事件信息
     */
    public static void reportCacheEvent(AdItem adItem, String adPos, int eventType, String eventInfo) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        try {
            // adPos and eventInfo are optional and left out when empty, while eventType is always
            // sent as a number. The remaining fields mirror reportAdImpression, without its
            // result, take or device checks.
            putAdCommonFields(adItem, properties);

            properties.put("cache_event_type", eventType);
            if (!TextUtils.isEmpty(eventInfo)) {
                properties.put("cache_event_info", eventInfo);
            }

            if (!TextUtils.isEmpty(adPos)) {
                properties.put("cache_event_cache_key", adPos);
            }

            // 缓存池状态
            if (!TextUtils.isEmpty(adItem.getCachePoolStatus())) {
                properties.put("cache_pool_status", adItem.getCachePoolStatus());
            }
            properties.put("impression_type", adItem.getImpressionType());
            properties.put("impression_order", adItem.getImpressionOrder());

            // 加载耗时开始时间与结束时间
            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());

            if (adItem.getAdpoolAdposId() != null) {
                properties.put("adpool_adpos_id", adItem.getAdpoolAdposId());
            }

            if (adItem.getImpressionCacheEcpm() != -1) {
                properties.put("cache_placement_ecpm", adItem.getImpressionCacheEcpm());
            }

            // 展示次数统计
            properties.put("today_imp_times", adItem.getTodayImpTimes());
            properties.put("total_imp_times", adItem.getTotalImpTimes());


            // 附加字段
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_cache_event", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告开始请求的日志上报
     */
    public static void reportAdStart(AdItem commonAdBean) {
        JSONObject properties = new JSONObject();
        try {

            // There is no null guard, so the item must be non-null. No position helper is used
            // here, so project_id and is_sub_package are added by hand.
            properties.put("adpos_id", commonAdBean.getAdposId());//位置id
            properties.put("session_id", commonAdBean.getSessionId());//会话id
            // AdConfigManager.getConfig() and SdkEnv.getParams() are dereferenced directly, so
            // both must return non-null when this runs; putAdPositionFields relies on them the
            // same way.
            properties.put("project_id", AdConfigManager.getConfig().getProjectId());
            properties.put("is_sub_package", SdkEnv.getParams().isSubPackage()); //是否是子包
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 附加字段
        putAdExtras(properties, commonAdBean);
        // 数据上报
        getInstance().sendTrackedEvent("Mustang_ad_start", properties);
    }

    /**
     * 广告通知日志上报
     *
     * @param adItem
     */
    public static void reportAdNotice(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            // The payload is the common fields, request timing, take and extras, with no unit
            // request counters.
            putAdCommonFields(adItem, properties);

            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());
            properties.put("take", adItem.getTake());
            // 附加字段
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_ad_notice", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取广告事件上报
     */
    public static void reportGet(AdUnitStatBean commonAdBean) {
        JSONObject properties = new JSONObject();
        try {

            // isBidding is 1 only when the cache type is 2. Non-bidding beans get is_fill, and
            // non-bidding beans with pool type 2 or 4 also get the feed and bid keys. Example:
            // cache type 1 with pool type 4 sends is_fill and get_feed; cache type 2 sends
            // neither.
            int stg_type = commonAdBean.getAutoStgType();
            int isBidding = commonAdBean.getCacheType() == 2 ? 1 : 0;
            putUnitFields(commonAdBean, properties);

            properties.put("take", commonAdBean.getTake());  // 耗时
            if (isBidding == 0) {
                properties.put("is_fill", commonAdBean.getIsFill()); // 是否填充成功
            }
            if (isBidding == 0 && (stg_type == 2 || stg_type == 4)) {
                properties.put("get_feed", commonAdBean.formatFeedCount(commonAdBean.getGetFeedCount())); // 获取广告源次数
                if (!TextUtils.isEmpty(commonAdBean.getBidRange())) {
                    properties.put("bid_range", commonAdBean.getBidRange()); // 比价范围
                }
                // bid_ecpm and fill_stage are always written in this branch, while bid_range and
                // bid_source_id need non-empty values.
                properties.put("bid_ecpm", commonAdBean.getBidEcpm()); // 填充价格
                if (!TextUtils.isEmpty(commonAdBean.getBidSourceId())) {
                    properties.put("bid_source_id", commonAdBean.getBidSourceId()); // 填充广告源
                }
                properties.put("fill_stage", commonAdBean.getFillStage()); //填充阶段
            }

            // 本次单元读取的自定义填充池
            if (!TextUtils.isEmpty(commonAdBean.getAutoStg())) {
                properties.put("auto_stg", commonAdBean.getAutoStg()); //自定义填充池
            }
            // auto_stg_type is sent on every M_get, whichever branch ran.
            properties.put("auto_stg_type", stg_type); //自定义填充池类型

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through sendEvent, even when a put above threw.
        getInstance().sendEvent("M_get", properties);
    }

    /**
     * 通用错误上报
     *
     * @param resultCode 结果码
     * @param resultInfo 结果信息
     */
    public static void reportCommonError(int resultCode, String resultInfo) {
        final JSONObject properties = new JSONObject();
        try {
            // The event goes through reportEvent and sendEvent. A JSONException is ignored without
            // logging, and no event is sent in that case.
            properties.put("result_code", resultCode); // 结果码
            properties.put("result_info", resultInfo); // 结果信息

            // 数据上报
            reportEvent("common_error_event", properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * 新错误上报
     *
     * @param bean 错误信息
     */
    public static void reportNewError(ErrorEventBean bean) {
        // 转换错误上报的内容
        String objStr = JSON.toJSONString(bean, new ErrorEventPropertyFilter(bean.getClass()));
        // bean must be non-null, because getClass is called on it above. fastjson serialises the
        // bean through the class-based property filter, and the text is reparsed into an org.json
        // object because sendTrackedEvent takes that type. Text that does not parse as an object
        // prints a stack trace and sends nothing.
        try {
            JSONObject jsonObject = new JSONObject(objStr);
            getInstance().sendTrackedEvent("sceneadsdk_new_error_event", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报总方法
     */
    public static void reportEvent(String eventName, JSONObject properties) {
        // Public entry point for any event name and payload. It uses sendEvent, so the event never
        // reaches the second client.
        getInstance().sendEvent(eventName, properties);
    }

    /**
     * 广告单元公共字段
     *
     * @param commonAdBean 广告通用参数
     * @param properties   属性
     */
    private static void putUnitFields(AdUnitStatBean commonAdBean, JSONObject properties) throws JSONException {
        // The bean counterpart of putAdPositionFields, plus strategy, cache and ECPM keys. It
        // passes JSONException to its caller instead of catching it, so a failure skips the
        // caller's remaining puts.
        properties.put("adpos_id", commonAdBean.getAdposId());
        properties.put("session_id", commonAdBean.getSessionId());//广告会话id
        properties.put("ad_scene", commonAdBean.getAdScene());
        properties.put("adpos_name", commonAdBean.getAdposName());
        properties.put("ad_pos_type", commonAdBean.getAdPosType());
        properties.put("ad_pos_type_name", commonAdBean.getAdPosTypeName());
        // With no virtual id, v_adpos_id and v_adpos_name repeat the real position's id and name,
        // so both keys are present either way.
        if (TextUtils.isEmpty(commonAdBean.getVirtualAdposId())) {
            properties.put("v_adpos_id", commonAdBean.getAdposId());
            properties.put("v_adpos_name", commonAdBean.getAdposName());
        } else {
            properties.put("v_adpos_id", commonAdBean.getVirtualAdposId());
            properties.put("v_adpos_name", commonAdBean.getVirtualAdposName());
        }

        properties.put("stg_id", commonAdBean.getStgId());
        properties.put("stg_name", commonAdBean.getStgName());
        properties.put("crowd_pack_id", commonAdBean.getCrowdPackId());

        // is_cache carries the bean's cache type, the same value that reportGet compares with 2.
        properties.put("is_cache", commonAdBean.getCacheType());
        properties.put("ad_ecpm_number", commonAdBean.getAdEcpmNumber());
        properties.put("ad_ecpm_real", commonAdBean.getAdEcpmReal());
    }

    private static void putAdCommonFields(AdItem statisticsAdBean, JSONObject properties) {
        // Writes the position fields first, then the source, strategy, creative and pricing
        // fields. JSONExceptions are caught and printed here, so callers' try blocks never see
        // them, and a failure simply ends this helper early with a partial payload.
        putAdPositionFields(statisticsAdBean, properties);
        try {
            properties.put("source_id", statisticsAdBean.getSourceId());// 广告源ID
            properties.put("placement_id", statisticsAdBean.getPlacementId());
            properties.put("mediation", statisticsAdBean.getMediation());
            properties.put("mediation_id", statisticsAdBean.getMediationId());
            properties.put("stg_id", statisticsAdBean.getStgId());
            properties.put("stg_name", statisticsAdBean.getStgName());
            properties.put("crowd_pack_id", statisticsAdBean.getCrowdPackId());// 人群包id
            properties.put("ad_module", statisticsAdBean.getAdModule());
            properties.put("ad_module_name", statisticsAdBean.getAdModuleName());
            properties.put("stg_type", statisticsAdBean.getStgType());
            // -1 means there is no best-waiting value and leaves the key out; other values, 0
            // included, are sent.
            long best_waiting = statisticsAdBean.getBestWaiting();
            if (best_waiting != -1) {
                properties.put("best_waiting", best_waiting);
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAderId())) {
                properties.put("ader_id", statisticsAdBean.getAderId());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getFromId())) {
                properties.put("from_id", statisticsAdBean.getFromId());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAppName())) {
                properties.put("app_name", statisticsAdBean.getAppName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAppPackageName())) {
                properties.put("app_package_name", statisticsAdBean.getAppPackageName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAppDeveloperName())) {
                properties.put("app_developer_name", statisticsAdBean.getAppDeveloperName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getReflectionAbnormalClassName())) {
                properties.put("reflection_abnormal_class_name", statisticsAdBean.getReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdvertiser())) {
                properties.put("advertiser", statisticsAdBean.getAdvertiser()); // 广告主
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getHeadline())) {
                properties.put("headline", statisticsAdBean.getHeadline()); // 广告创意标题
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getSummary())) {
                properties.put("summary", statisticsAdBean.getSummary()); // 广告的描述
            }

            // This value is boxed, and the key is omitted only when it is null.
            if (statisticsAdBean.getPromotionPrdEcpm() != null) {
                properties.put("promotion_prd_ecpm", statisticsAdBean.getPromotionPrdEcpm());
            }

            // 分别表示用于聚合的ECPM和真实的ECPM
            properties.put("ad_ecpm_number", statisticsAdBean.getAdEcpmNumber());
            properties.put("ad_ecpm_real", statisticsAdBean.getAdEcpmReal());

            properties.put("ad_type", statisticsAdBean.getAdType());//广告类型
            String ad_type_name = statisticsAdBean.getAdTypeName();
            if (!TextUtils.isEmpty(ad_type_name)) {
                properties.put("ad_type_name", ad_type_name);
            }
            properties.put("ad_style", statisticsAdBean.getAdStyle()); // 广告样式
            properties.put("ad_mode", statisticsAdBean.getAdMode()); // 广告模式

            properties.put("priority", statisticsAdBean.getPriority()); // 优先级
            properties.put("weight", statisticsAdBean.getWeight()); // 权重值
            properties.put("session_id", statisticsAdBean.getSessionId());
            properties.put("req_session_id", statisticsAdBean.getReqSessionId());
            properties.put("is_single_share", statisticsAdBean.isSingleShare());


            if (!TextUtils.isEmpty(statisticsAdBean.getSourceSessionId())) {
                properties.put("source_session_id", statisticsAdBean.getSourceSessionId());
            }


            // The version code is written only when the version name is non-empty, so the two keys
            // always appear together.
            if (!TextUtils.isEmpty(statisticsAdBean.getAdSourceSdkVersionName())) {
                properties.put("ad_source_sdk_version_code", statisticsAdBean.getAdSourceSdkVersionCode());
                properties.put("ad_source_sdk_version_name", statisticsAdBean.getAdSourceSdkVersionName());
            }

            // fill_type is tied to fill_adpos the same way: both keys are present only when
            // fill_adpos is non-empty.
            if (!TextUtils.isEmpty(statisticsAdBean.getFillAdpos())) {
                properties.put("fill_type", statisticsAdBean.getFillType());
                properties.put("fill_adpos", statisticsAdBean.getFillAdpos());
            }

            // is_share comes from the item. share_ecpm depends only on the global share flag and a
            // non-null global share ECPM, not on the item.
            boolean isShareAdpos = AdConfigManager.isShareAdpos();
            properties.put("is_share", statisticsAdBean.isShare());

            if (isShareAdpos) {
                Double shareEcpm = AdConfigManager.getShareEcpm();
                if (shareEcpm != null) {
                    properties.put("share_ecpm", shareEcpm.doubleValue());
                }
            }
            // 标记广告是否预测
            properties.put("is_predict", statisticsAdBean.isPredict());
            // 预测价格
            if(!TextUtils.isEmpty(statisticsAdBean.getPredictEcpm())){
                properties.put("predict_ecpm", statisticsAdBean.getPredictEcpm());
            }
            if(!TextUtils.isEmpty(statisticsAdBean.getPredictId())){
                properties.put("predict_id", statisticsAdBean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void putAdPositionFields(AdItem statisticsAdBean, JSONObject properties) {
        try {
            // This helper catches its own JSONException like putAdCommonFields, and it reads the
            // project and sub-package flags from global config on every call.
            properties.put("content_id", statisticsAdBean.getContentId()); // 内容id
            properties.put("adpos_id", statisticsAdBean.getAdposId());  // 广告位id
            properties.put("adpos_db_id", statisticsAdBean.getAdposDbId());
            String vAdPos_id = statisticsAdBean.getVirtualAdposId();
            // Same virtual-position fallback as putUnitFields.
            if (TextUtils.isEmpty(vAdPos_id)) {
                properties.put("v_adpos_id", statisticsAdBean.getAdposId());
                properties.put("v_adpos_name", statisticsAdBean.getAdposName());
            } else {
                properties.put("v_adpos_id", vAdPos_id);
                properties.put("v_adpos_name", statisticsAdBean.getVirtualAdposName());
            }
            properties.put("adpos_name", statisticsAdBean.getAdposName());
            properties.put("ad_pos_type", statisticsAdBean.getAdPosType());
            properties.put("ad_pos_type_name", statisticsAdBean.getAdPosTypeName());
            properties.put("show_limit", statisticsAdBean.getShowLimit());
            properties.put("ecpm_limit", statisticsAdBean.getEcpmLimit());

            properties.put("project_id", AdConfigManager.getConfig().getProjectId());
            properties.put("is_sub_package", SdkEnv.getParams().isSubPackage()); //是否是子包

            properties.put("mustang_load_mode", statisticsAdBean.getMustangLoadMode());//mustang加载模式

            // CSJ的请求id
            if (!TextUtils.isEmpty(statisticsAdBean.getCsjRequestId())) {
                properties.put("csj_request_id", statisticsAdBean.getCsjRequestId());
            }

            // 广告源的请求id
            if (!TextUtils.isEmpty(statisticsAdBean.getPlacementRequestId())) {
                properties.put("placement_request_id", statisticsAdBean.getPlacementRequestId());
            }

            // 增加用户IP和地址
            UserInfoService userAttributeReportService = ServiceLocator.get(UserInfoService.class);
            // IP and city are added only when the service is registered and returns user info;
            // otherwise both keys are absent. buildEventParams separately adds user_location from
            // the same service.
            if (userAttributeReportService != null) {
                UserInfo userInfo = userAttributeReportService.getUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    properties.put("request_IP", currentIp);
                    properties.put("aliyun_location", currentCity);
                }
            }

            // ad_worker_hash_code is always written, whatever the branches above did.
            properties.put("ad_worker_hash_code", statisticsAdBean.getAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告下载开始上报
     *
     * @param adItem
     */
    public static void reportDownloadStart(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        // No try block is needed here, because putAdCommonFields handles JSONException itself. The
        // payload is only the common fields and extras.
        putAdCommonFields(adItem, properties);

        // 附加字段
        putAdExtras(properties, adItem);
        // 数据上报
        getInstance().sendTrackedEvent("Mustang_download_start", properties);
    }

    /**
     * 广告下载完成上报
     *
     * @param adItem
     */
    public static void reportDownloadFinish(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        // Same payload shape as reportDownloadStart, under the finish event name.
        putAdCommonFields(adItem, properties);
        // 附加字段
        putAdExtras(properties, adItem);
        // 数据上报
        getInstance().sendTrackedEvent("Mustang_download_finish", properties);
    }

    /**
     * 广告安装开始上报
     *
     * @param adItem
     */
    public static void reportInstallStart(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        // Same payload shape as reportDownloadStart, under the install start event name.
        putAdCommonFields(adItem, properties);

        // 附加字段
        putAdExtras(properties, adItem);
        // 数据上报
        getInstance().sendTrackedEvent("Mustang_install_start", properties);
    }

    /**
     * 广告安装成功上报
     *
     * @param adItem
     */
    public static void reportInstallSuccess(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        try {
            // The fields match reportAdClick, including click timing as take and is_install, but
            // without check_click_same_position. The event name is not one that sendTrackedEvent
            // forwards to the second client.
            putAdCommonFields(adItem, properties);

            properties.put("unit_request_num", adItem.getUnitRequestNum()); //请求单元请求次数
            properties.put("unit_request_type", adItem.getUnitRequestType());

            properties.put("start_request_time", adItem.getStartRequestTime());
            properties.put("finish_request_time", adItem.getFinishRequestTime());

            if (adItem.getAdpoolAdposId() != null) {
                properties.put("adpool_adpos_id", adItem.getAdpoolAdposId());
            }

            properties.put("take", adItem.getClickTake());
            properties.put("is_install", adItem.isInstall());
            // 附加字段
            putAdExtras(properties, adItem);
            // 数据上报
            getInstance().sendTrackedEvent("Mustang_install_success", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告安装完成上报
     *
     * @param adItem
     */
    public static void reportInstallFinish(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        final JSONObject properties = new JSONObject();
        // Same payload shape as reportDownloadStart, under the install finish event name.
        putAdCommonFields(adItem, properties);
        // 附加字段
        putAdExtras(properties, adItem);
        // 数据上报
        getInstance().sendTrackedEvent("Mustang_install_finish", properties);
    }

    /**
     * 竞价相关字段
     *
     * @param statisticsAdBean 广告通用参数
     * @param properties       属性
     */
    private static void putBidFields(JSONObject properties, AdItem statisticsAdBean, boolean iswf) throws JSONException {
        // JSONException passes to the caller. bid_ecpm is sent for values of 0 and up and left out
        // when negative; bid_num and auto_stg_type are always written; wf_num appears only with a
        // non-empty wf_range, and wf_count only when iswf is true.
        if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
            properties.put("bid_range", statisticsAdBean.getBidRange());
        }

        if (statisticsAdBean.getBidEcpm() >= 0) {
            properties.put("bid_ecpm", statisticsAdBean.getBidEcpm());
        }

        properties.put("bid_num", statisticsAdBean.getBidNum());

        if (!TextUtils.isEmpty(statisticsAdBean.getWfRange())) {
            properties.put("wf_range", statisticsAdBean.getWfRange());
            properties.put("wf_num", statisticsAdBean.getWfNum());
        }

        if (!TextUtils.isEmpty(statisticsAdBean.getBidSourceId())) {
            properties.put("bid_source_id", statisticsAdBean.getBidSourceId());
        }

        // 本次单元读取的自定义填充池
        if (!TextUtils.isEmpty(statisticsAdBean.getAutoStg())) {
            properties.put("auto_stg", statisticsAdBean.getAutoStg()); //自定义填充池
        }

        if (iswf) {
            properties.put("wf_count", statisticsAdBean.getWfCount());
        }
        properties.put("auto_stg_type", statisticsAdBean.getAutoStgType()); //自定义填充池类型
    }

    /**
     * 限制字段
     *
     * @param statisticsAdBean 广告通用参数
     * @param properties       属性
     */
    private static void putLimitFields(JSONObject properties, AdItem statisticsAdBean) throws JSONException {
        // 限制填充次数
        if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
            // Each limit key is written only when its value is non-empty, so an item with no
            // limits adds nothing here.
            properties.put("limit_stg", statisticsAdBean.getLimitStg());
        }
        if (statisticsAdBean.getLimitPlacements() != null && statisticsAdBean.getLimitPlacements().size() > 0) {
            properties.put("limit_placement", statisticsAdBean.getLimitPlacements());
        }
        if (statisticsAdBean.getLimitSourceIds() != null && statisticsAdBean.getLimitSourceIds().size() > 0) {
            properties.put("limit_source_id", statisticsAdBean.getLimitSourceIds());
        }
    }

    /**
     * 配置所需限制条件
     *
     * @param statisticsAdBean 广告统计信息
     * @param config           广告位配置信息
     */
    public static void applyPositionConfig(AdItem statisticsAdBean, PositionConfigBean config) {

        // Writes limits onto the item rather than reporting, and both the item and config must be
        // non-null. A non-empty limit strategy sets limit type 7, otherwise 0, so the type is
        // overwritten on every call. The id and platform lists are set only when non-empty, so an
        // empty or null list leaves whatever the item already held.
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            Logger.info("ygsdk_AD_LOADER_INTERCEPT", "setLimitStg " + config.getLimitStg());
            statisticsAdBean.setLimitStg(config.getLimitStg());
            statisticsAdBean.setLimitType(7);
        } else {
            statisticsAdBean.setLimitType(0);
        }
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            // fastjson serialises the list only to build this debug log line.
            if (SdkEnv.isDebug()) {
                Logger.info("ygsdk_AD_LOADER_INTERCEPT", "setLimitAdId " + JSON.toJSONString(config.getLimitAdId()));
            }
            statisticsAdBean.setLimitAdIds(config.getLimitAdId());
        }
        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (SdkEnv.isDebug()) {
                Logger.info("ygsdk_AD_LOADER_INTERCEPT", "setLimitPlatform " + JSON.toJSONString(config.getLimitPlatform()));
            }
            statisticsAdBean.setLimitPlatforms(config.getLimitPlatform());
        }

    }

}
