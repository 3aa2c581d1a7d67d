/*
 * Lazily created singleton that sends a signed JSON POST: postRequest builds a key from a service
 * path, getServiceIdentifier and the debug flag, fills a default payload with the caller's three
 * values, wraps it, and enqueues a JsonPostRequest whose callbacks report the outcome.
 */
package unnamed;

import org.json.JSONObject;

/**
 * JSON请求管理器
 * 使用单例模式发送JSON格式的网络请求
 */
public class JsonRequestManager extends BaseApi {
    /**
     * volatile lets the double-checked lock in getInstance publish only a fully constructed
     * instance.
     */
    private static volatile JsonRequestManager instance;

    /**
     * 私有构造函数
     * 使用应用上下文初始化请求管理器
     */
    private JsonRequestManager() {
        super(AppHelper.getApplication());
    }

    /**
     * 获取JsonRequestManager单例实例
     * 使用双重检查锁定模式确保线程安全
     */
    public static JsonRequestManager getInstance() {
        if (instance == null) {
            synchronized (JsonRequestManager.class) {
                if (instance == null) {
                    instance = new JsonRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发送JSON请求到服务器
     * @param path 写入请求体的字符串参数
     * @param data 写入请求体的字符串参数
     * @param method 写入请求体的整型参数
     * @param callback 成功回调
     * @param errorListener 错误回调
     * @return 包装该请求的任务对象
     */
    public ApiTask postRequest(String path, String data, int method,
            RequestCallbacks.JsonCallback<JSONObject> callback,
            RequestCallbacks.ErrorListener errorListener) throws Exception {
        String servicePath = StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
        String requestKey = RequestUtils.buildSignedKey(
                servicePath, getServiceIdentifier(), DebugFlags.isDebugEnabled());

        JSONObject payload = RequestUtils.buildJsonWithDefaults(context);
        // JSONObject.put throws the checked JSONException, which the throws clause passes to the
        // caller; in that case nothing is queued.
        payload.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), path);
        payload.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), data);
        payload.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), method);

        // The same debug flag drives both key signing and payload wrapping.
        JSONObject wrappedData = RequestUtils.wrapJsonObject(payload, DebugFlags.isDebugEnabled());
        JsonPostRequest request = new JsonPostRequest(requestKey, wrappedData, callback, errorListener);
        request.setUseDefaultHost(true);
        RequestQueue.addRequest(request);
        return ApiTask.create(request);
    }

    @Override
    public String getEndpoint() {
        return StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
    }
}
