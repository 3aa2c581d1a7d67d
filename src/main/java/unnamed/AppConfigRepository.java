/*
 * Keeps the app's remote configuration and the cached user info in memory, backed by MMKV storage,
 * and fetches each through AccountApi when needed. Info requests are coalesced: callers wait in
 * pendingCallbacks while the requesting flag lets only one network call run. The response or error
 * is handled on BackgroundExecutor, which then drains the queue. Both results are saved to MMKV
 * under keys built from a decrypted prefix plus the cached id, so getConfig and getCachedInfo can
 * restore them later. Login calls are forwarded to LoginManager.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 应用配置仓库
 */
public class AppConfigRepository {

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed
     * repository.
     */
    private static volatile AppConfigRepository instance;
    /**
     * Callers waiting for the single in-flight info request; copy-on-write, so the notify loops
     * can remove entries while iterating without a ConcurrentModificationException.
     */
    private List<InfoCallback> pendingCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * True while an info request is in flight; set only by compareAndSet in requestInfo and
     * cleared before each drain of pendingCallbacks.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Null until saveConfig stores a parsed config or getConfig finds one in MMKV.
     */
    private AppConfig2 config;
    /**
     * 推送服务
     */
    private final IPushService pushService;
    /**
     * Once non-null, requestInfo answers from this field without any network call.
     */
    private CachedInfo cachedInfo;

    private AppConfigRepository() {
        this.pushService = ComponentManager.Companion.getInstance().getPushService();
    }

    /**
     * 处理错误响应
     */
    private void onInfoError(VolleyError error) {
        // Posted so the queue is drained on BackgroundExecutor rather than on the thread that
        // delivered the error.
        BackgroundExecutor.post(() -> notifyError(error));
    }

    /**
     * 处理成功响应
     */
    private void onInfoResponse(JSONObject response) {
        BackgroundExecutor.post(() -> handleInfoResponse(response));
    }

    /**
     * Only drops the reference; the next getInstance builds a repository with an empty cache and
     * queue.
     */
    public static synchronized void resetInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public static AppConfigRepository getInstance() {
        if (instance == null) {
            synchronized (AppConfigRepository.class) {
                if (instance == null) {
                    instance = new AppConfigRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 保存应用配置到缓存
     */
    private void saveConfig(AppConfig2 newConfig) {
        this.config = newConfig;
        MMKV mmkv = StorageManager.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String json = JSON.toJSON(config).toString();
        String cachedId = RequestUtils.getCachedId(DebugFlags.getFlag());
        // The key is the decrypted prefix followed by the decimal hashCode of the cached id, which
        // may be negative; getConfig reads the same form, so both must change together.
        mmkv.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cachedId.hashCode(), json);
    }

    /**
     * 初始化相关服务
     */
    private void initServices() {
        SensorsReporter.prepare();
        ComponentManager.Companion.getInstance().getAppService().init();
    }

    /**
     * 解析配置响应
     */
    private void handleConfigResponse(final ConfigCallback callback, JSONObject response) {
        // 解析配置数据
        final AppConfig2 parsedConfig = JSON.parseObject(response.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), AppConfig2.class);
        // A missing or unparsable field gives null, which is reported as failure and leaves the
        // stored config untouched.
        if (parsedConfig == null) {
            if (callback != null) {
                BackgroundExecutor.post(() -> callback.onFailure(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }
        } else {
            // 缓存配置并通知成功
            saveConfig(parsedConfig);
            if (callback != null) {
                BackgroundExecutor.post(() -> callback.onSuccess(parsedConfig));
            }
        }
    }

    /**
     * 保存用户信息到缓存
     *
     * @param key  缓存键
     * @param info 用户信息
     */
    private void saveCachedInfo(String key, CachedInfo info) {
        cachedInfo = info;
        // 上报用户ID到数据分析平台
        SensorsReporter.reportUserId(info.userId);
        MMKV mmkv = StorageManager.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String json = JSON.toJSON(info).toString();
        // A null or empty key from the response falls back to the cached id, so the entry lands
        // where getCachedInfo looks first.
        String cacheKey = TextUtils.isEmpty(key) ? RequestUtils.getCachedId(DebugFlags.getFlag()) : key;
        // Hashed with MD5 here, unlike the hashCode suffix used in saveConfig.
        mmkv.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Md5Util.md5Hex(cacheKey), json);
    }

    /**
     * 通知错误
     */
    private void notifyError(VolleyError error) {
        // Cleared before draining so a callback that calls fetchInfo again starts a new request
        // instead of waiting on one that has already finished.
        requesting.set(false);
        // 通知所有等待者加载失败
        for (InfoCallback callback : pendingCallbacks) {
            // Each callback is removed before it runs, so it is notified once; the loop walks a
            // snapshot, so callbacks added meanwhile stay queued.
            pendingCallbacks.remove(callback);
            if (callback != null) {
                // The message passed on may be null when the error carries none.
                callback.onFailure(error.getMessage());
            }
        }
    }

    /**
     * 通知失败
     */
    private void notifyFailure() {
        requesting.set(false);
        // 通知所有等待者加载失败
        for (InfoCallback callback : pendingCallbacks) {
            pendingCallbacks.remove(callback);
            if (callback != null) {
                callback.onFailure(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 处理用户信息响应
     */
    private void handleInfoResponse(JSONObject response) {
        // 解析用户信息
        final CachedInfo info = JSON.parseObject(response.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), CachedInfo.class);
        // On a parse failure every waiter is failed and cachedInfo stays as it was.
        if (info == null) {
            notifyFailure();
            return;
        }
        // 缓存用户信息
        saveCachedInfo(response.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ""), info);
        // 通知所有等待者加载完成
        requesting.set(false);
        // Same drain as notifyError, after the info has been cached so later callers are answered
        // from memory.
        for (InfoCallback callback : pendingCallbacks) {
            pendingCallbacks.remove(callback);
            if (callback != null) {
                callback.onSuccess(info);
            }
        }
    }

    /**
     * 请求用户信息
     */
    private void requestInfo(InfoCallback callback) {
        // Read once into a local so the null check and the callback see the same object.
        CachedInfo current = cachedInfo;
        if (current != null) {
            if (callback != null) {
                callback.onSuccess(current);
            }
            return;
        }
        if (callback != null) {
            // Queued before the compareAndSet, so a caller arriving while a request is in flight
            // simply waits for that request's result.
            pendingCallbacks.add(callback);
        }
        if (requesting.compareAndSet(false, true)) {
            try {
                AccountApi.getInstance().requestWithDeviceInfo(response -> onInfoResponse(response), error -> onInfoError(error));
            } catch (Exception e) {
                // A synchronous failure still drains the queue and clears the flag, through the
                // executor.
                BackgroundExecutor.post(() -> notifyFailure());
            }
        }
    }

    /**
     * 获取配置
     */
    public void fetchConfig(ConfigCallback callback) {
        try {
            // Not coalesced: every call sends its own request. Success is parsed on the delivering
            // thread; failure is posted to BackgroundExecutor.
            AccountApi.getInstance().requestSimple(response -> handleConfigResponse(callback, response), error -> {
                if (callback != null) {
                    BackgroundExecutor.post(() -> callback.onFailure(error.getMessage()));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            if (callback != null) {
                // This failure reaches the callback on the caller's thread, unlike the other
                // paths.
                callback.onFailure(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 记录用户信息到统计平台
     */
    public void recordUser(String userId) {
        // An empty id passes this check: it tracks no event but is still stored below.
        if (userId == null) {
            return;
        }
        // 如果用户不同，则上报新的用户ID
        String currentUserId = ComponentManager.Companion.getInstance().getUserService().getUserId();
        // Tracks an event only for a non-empty id that differs from the user service's current id;
        // for example "42" against a current "42" sends nothing.
        if (!TextUtils.isEmpty(userId) && !userId.equals(currentUserId)) {
            try {
                JSONObject properties = new JSONObject();
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userId);
                SensorsDataAPI.sharedInstance().track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 保存用户ID
        final PreferencesHelper preferences = PreferencesHelper.getAppSettings(AppHelper.getApplication());
        preferences.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userId);
        // commit2 writes the stored id out; without it the put would not be persisted by this
        // method.
        preferences.commit2();
    }

    /**
     * 登录
     */
    public void login(Context context, final LoadCallback callback) {
        // The wrapper calls the given callback directly, so a null callback fails only when
        // LoginManager reports back.
        LoginManager.getInstance().login(context, new LoadCallback() {
            @Override
            public void onSuccess(AdResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * 支付宝登录
     */
    public void loginWithAlipay(Context context, final AlipayAuthCallback callback) {
        // Same forwarding as login; the callback must be non-null.
        LoginManager.getInstance().loginWithAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean alipayAuthBean) {
                callback.onSuccess(alipayAuthBean);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * 获取配置
     */
    public AppConfig2 getConfig() {
        // If nothing is stored, parsing null gives null, so config stays null and storage is read
        // again on the next call.
        if (config == null) {
            // 从缓存获取
            final String cachedId = RequestUtils.getCachedId(DebugFlags.getFlag());
            config = JSON.parseObject(StorageManager.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cachedId.hashCode(), null), AppConfig2.class);
        }
        return config;
    }

    /**
     * 加载配置
     */
    public void loadConfig() {
        try {
            PreferencesHelper preferences = PreferencesHelper.getUserSettings(AppHelper.getApplication());
            final String value = preferences.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
            // An empty value is retried once after 2000 ms on BackgroundExecutor, and onLoaded
            // receives that second read even if it is still null.
            if (TextUtils.isEmpty(value)) {
                // 未取到时延迟再读取一次
                BackgroundExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PreferencesHelper delayedPreferences = PreferencesHelper.getUserSettings(AppHelper.getApplication());
                        String value = delayedPreferences.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
                        onLoaded(value);
                    }
                }, 2000L);
            } else {
                onLoaded(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载完毕回调
     *
     * @param value 配置信息
     */
    public void onLoaded(String value) {

    }


    /**
     * 获取用户信息
     */
    public void fetchInfo(InfoCallback callback) {
        // requestInfo runs on BackgroundExecutor, so callbacks may fire there, including the
        // immediate answer from cachedInfo.
        BackgroundExecutor.execute(() -> requestInfo(callback), false);
    }

    /**
     * 获取缓存的用户信息
     */
    public CachedInfo getCachedInfo() {
        if (cachedInfo == null) {
            // 从缓存获取
            final String cachedId = RequestUtils.getCachedId(DebugFlags.getFlag());
            final MMKV mmkv = StorageManager.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Tries the MD5 key written by saveCachedInfo first.
            cachedInfo = JSON.parseObject(mmkv.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + Md5Util.md5Hex(cachedId), null), CachedInfo.class);
            if (cachedInfo == null) {
                // Falls back to the key with the hashCode suffix, the same form saveConfig uses.
                cachedInfo = JSON.parseObject(mmkv.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cachedId.hashCode(), null), CachedInfo.class);
            }
        }
        return cachedInfo;
    }
}
