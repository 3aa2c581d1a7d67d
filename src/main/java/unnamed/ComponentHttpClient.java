/*
 * Builds signed JSON POST requests to a component service and hands each one to the shared request
 * queue, returning an ApiTask for it. The client is a lazily created singleton whose BaseApi base
 * is built from AppHelper.getApplication(). Each request method follows the same path:
 * RequestUtils.buildSignedKey makes the URL from a decrypted key, getServiceIdentifier and the
 * debug flag; most methods then build a JSON body and wrap it with wrapJsonObject. The
 * JsonPostRequest is marked to use the default host, added with RequestQueue.add, then passed to
 * ApiTask.submit. Results and failures reach the caller only through its callback and error
 * listener.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;

/**
 * 请求组件服务数据
 **/
public class ComponentHttpClient extends BaseApi {

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unsynchronized first check.
     */
    private static volatile ComponentHttpClient instance;

    public static ComponentHttpClient getInstance() {
        if (instance == null) {
            synchronized (ComponentHttpClient.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new ComponentHttpClient();
                }
            }
        }
        return instance;
    }

    private ComponentHttpClient() {
        // The constructor is private, so getInstance is the only way to obtain a client.
        super(AppHelper.getApplication());
    }

    /**
     * Sends the wrapped default body with no extra fields; like requestWithIndex it starts from
     * buildWrappedJson with false, while requestWithParam and requestWithDeviceInfo start from
     * buildJsonWithDefaults.
     */
    public ApiTask requestPlain(RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildWrappedJson(context, false);
        JsonPostRequest request;

        request = new JsonPostRequest(url, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        request.setUseDefaultHost(true);
        // The request is added to the queue before ApiTask.submit wraps it, so the returned task
        // refers to a request that is already queued.
        RequestQueue.add(request);
        return ApiTask.submit(request);
    }

    /**
     * @param params json参数
     * @return 任务
     */
    public ApiTask requestWithParam(String params, RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        // JSONObject.put with a String value stores the caller's params as one text field; its
        // contents are not merged into the body as separate fields.
        jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), params);
        JsonPostRequest request = new JsonPostRequest(url, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        request.setUseDefaultHost(true);
        RequestQueue.add(request);
        return ApiTask.submit(request);
    }

    /**
     * @return 任务
     */
    public ApiTask requestWithPath(RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        // Unlike the other methods, the URL key here has three parts, with the app key from
        // RequestUtils.getAppKey placed between two decrypted pieces.
        String encodeReadLogString = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + RequestUtils.getAppKey(AppHelper.getApplication()) + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String url = RequestUtils.buildSignedKey(encodeReadLogString, getServiceIdentifier(), DebugFlags.isDebug());
        // The body argument is null, so this request carries no JSON body.
        JsonPostRequest request = new JsonPostRequest(url, null, callback, errorListener);
        request.setUseDefaultHost(true);
        RequestQueue.add(request);
        return ApiTask.submit(request);
    }

    @Override
    public String getEndpoint() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }


    /**
     * @param id id
     * @return 任务
     */
    public ApiTask requestWithIndex(int id, RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        // The id from AppHelper.getOrCreateUniqueId and the caller's int id are added to the
        // wrapped default body as two extra fields.
        String deviceId = AppHelper.getOrCreateUniqueId();
        String url = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildWrappedJson(context, false);
        jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), deviceId);
        jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
        JsonPostRequest request = new JsonPostRequest(url, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        request.setUseDefaultHost(true);
        RequestQueue.add(request);
        return ApiTask.submit(request);
    }

    /**
     * 上传设备信息
     *
     * @return 任务
     */
    public ApiTask requestWithDeviceInfo(RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String url = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        // All device-data gathering shares one try block: if any provider or put throws, the stack
        // trace is printed and the request still goes out with whatever fields were added before
        // the failure.
        try {
            String deviceId = DeviceUtils.getDeviceId(context);
            // TextUtils.isEmpty covers both null and empty, so a missing device id is left out
            // rather than sent as a blank field.
            if (!TextUtils.isEmpty(deviceId)) {
                // 压缩后再Base64编码
                byte[] zip = BytesDecryptor.compress(deviceId.getBytes(), 3);
                // An unsupported charset name here throws UnsupportedEncodingException, which the
                // catch below absorbs, leaving the encoded id out of the body.
                String str = new String(Base64.encode(zip, Base64.NO_WRAP), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), str);
            }

            String deviceInfo = ComponentManager.getInstance().getDeviceInfoProvider().getDeviceInfo();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), deviceInfo);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSwitchManager.getInstance().getChannel());
            // An exception from prepare() skips the app version, SDK version and update time
            // fields that follow it.
            ComponentManager.getInstance().getReportProvider().prepare();

            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSwitchManager.getInstance().getAppVersion());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSwitchManager.getInstance().getSdkVersion());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSwitchManager.getInstance().getUpdateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonPostRequest request = new JsonPostRequest(url, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        request.setUseDefaultHost(true);
        RequestQueue.add(request);
        return ApiTask.submit(request);
    }

}
