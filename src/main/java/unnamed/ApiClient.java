/*
 * Builds signed POST requests to one service, queues them on a shared RequestQueue, and returns an
 * ApiTask for each. sendRequest and sendRequestWithTimeout both start from
 * RequestUtils.buildJsonWithDefaults. encodePayload then adds a token, a settings suffix and the
 * current time to the caller's JSON, compresses it, and Base64-encodes it into one field of the
 * outer body. requestConfig stores each successful response in SPUtils under CONFIG_CACHE_KEY, so
 * requestCachedConfig can later parse it into a ConfigResponse without a network call. One lazily
 * created instance shares the application context passed to BaseApi.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SPUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ApiClient extends BaseApi {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * client to other threads.
     */
    private static volatile ApiClient instance;
    private static final String CONFIG_CACHE_KEY = "config_response";

    private ApiClient() {
        super(AppHelper.getApplication());
    }

    /**
     * Checks once without the lock for the common path, then again inside it, so two threads
     * racing on first use build only one client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    public String getEndpoint() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public ApiTask sendRequest(JSONObject input, RequestCallbacks.JsonCallback<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String trueUrl = "";
        String requestType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // The URL comes from RequestUtils.buildSignedKey over the request type, the service
        // identifier and the debug flag; the empty initial value above is always overwritten here.
        trueUrl = RequestUtils.buildSignedKey(requestType, getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject newInput = RequestUtils.buildJsonWithDefaults(context);
        // The switch value is written into the caller's own input object, so the caller sees the
        // extra key after the call. It is added before encodePayload so that it ends up inside the
        // encoded payload.
        int switchState = AdSwitchManager.getInstance().getSwitchValue();
        input.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), switchState);
        newInput.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), encodePayload(input));
        JsonPostRequest request =
                new JsonPostRequest(trueUrl, RequestUtils.wrapJsonObject(newInput, DebugFlags.isDebug()), listener, errorListener);
        request.setUseDefaultHost(true);
        // The request is queued before ApiTask wraps it; the returned task refers to that same
        // request object.
        RequestQueue.add(request);
        return ApiTask.create(request);
    }

    /**
     * Same flow as sendRequest, except that no ad switch value is added and the retry policy below
     * replaces the default.
     */
    public ApiTask sendRequestWithTimeout(JSONObject input, RequestCallbacks.JsonCallback<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String trueUrl = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject newInput = RequestUtils.buildJsonWithDefaults(context);
        newInput.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), encodePayload(input));
        JsonPostRequest request =
                new JsonPostRequest(trueUrl, RequestUtils.wrapJsonObject(newInput, DebugFlags.isDebug()), listener, errorListener);
        request.setUseDefaultHost(true);
        // 5000 ms per attempt, zero retries and no backoff multiplier, so a stalled request fails
        // after about five seconds instead of being retried.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
        RequestQueue.add(request);
        return ApiTask.create(request);
    }

    //类似于序列化
    private String encodePayload(JSONObject requestBody) {
        // Returns Base64 text with NO_WRAP, so it has no line breaks. If any step throws, the raw,
        // uncompressed JSON string is returned instead, so the request is still sent.
        String result = "";
        try {
            //json格式化一个对象
            requestBody.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppConstants2.AUTH_TOKEN);
            requestBody.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), RequestUtils.getSettingsSuffix(context));
            // The current time in milliseconds is added on every call, so two encodings of the
            // same input differ.
            requestBody.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            byte[] compressed =
                    BytesDecryptor.compress(requestBody.toString().getBytes(), 3);
            result = new String(Base64.encode(compressed, Base64.NO_WRAP),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            result = requestBody.toString();
        }
        return result;
    }

    /**
     * Asks the server for the config; the answer is kept for requestCachedConfig.
     */
    public void requestConfig(RequestCallbacks.JsonCallback<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        try {
            sendRequest(new JSONObject(), response -> {
                // The cache is written before the listener runs, so a listener that calls
                // requestCachedConfig already sees this response; each write replaces the earlier
                // copy.
                SPUtils.getInstance().put(CONFIG_CACHE_KEY, response.toString());
                listener.onResponse(response);
            }, errorListener);
        } catch (Exception e) {
            // Failures while building the request reach the same error listener as network errors,
            // so callers need only one error path.
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * The config the server answered last time; an error when none was kept.
     */
    public void requestCachedConfig(RequestCallbacks.JsonCallback<ConfigResponse> listener, RequestCallbacks.ErrorListener errorListener) {
        // TextUtils.isEmpty covers both an absent key and an empty stored value.
        String cached = SPUtils.getInstance().getString(CONFIG_CACHE_KEY);
        if (TextUtils.isEmpty(cached)) {
            errorListener.onErrorResponse(new VolleyError("no cached config"));
            return;
        }
        // Parsed with fastjson on the calling thread, so the listener runs before this method
        // returns.
        listener.onResponse(JSON.parseObject(cached, ConfigResponse.class));
    }
}
