/*
 * Builds account-related JSON POST requests for a backend service and queues them, returning an
 * ApiTask handle for each. Every request method runs the same steps: derive a request key through
 * RequestUtils, start from the default body built from the context, add its own fields, wrap the
 * body, mark the request to use the default host, queue it, then wrap it in ApiTask. Keys come
 * either from buildSignedKey with getAppId, or from buildSignedKeyWithPrefix with the cached id
 * and getServiceIdentifier. DebugFlags.isDebug() is passed to each RequestUtils call, so debug
 * mode affects the key, the cached id and the body wrapping together.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi extends BaseApi {
    /**
     * Shared instance, assigned only inside getInstance on its first call.
     */
    private static AccountApi instance;

    /**
     * Binds every instance to the application object from AppHelper instead of a caller-supplied
     * one; the constructor is public, so instances besides the singleton can still be created.
     */
    public AccountApi() {
        super(AppHelper.getApplication());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns that same object.
     */
    public static synchronized AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }

    @Override
    public String getEndpoint() {
        // The endpoint is decoded by StringDecryptor on each call rather than stored in a field.
        return StringDecryptor.decrypt(new byte[0], new byte[0]);
    }

    /**
     * Uses the prefixed key form (cached id plus service identifier) with an untouched default
     * body; the request is queued before ApiTask wraps it, so the returned task refers to a
     * request already in the queue.
     */
    public ApiTask requestSigned(RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String str = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(new byte[0], new byte[0]), getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        JsonPostRequest jsonPostRequest = new JsonPostRequest(str, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        jsonPostRequest.setUseDefaultHost(true);
        RequestQueue.add(jsonPostRequest);
        return ApiTask.create(jsonPostRequest);
    }

    /**
     * Builds exactly the same request as requestBasic: app-id key and default body only.
     */
    public ApiTask requestSimple(RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String str = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[0], new byte[0]), getAppId(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        JsonPostRequest jsonPostRequest = new JsonPostRequest(str, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        jsonPostRequest.setUseDefaultHost(true);
        RequestQueue.add(jsonPostRequest);
        return ApiTask.create(jsonPostRequest);
    }

    public ApiTask requestWithDeviceInfo(RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        // The cached id is read once and reused for the key and for the response, so both carry
        // the same value even if the cache changes meanwhile.
        String str = RequestUtils.getCachedId(DebugFlags.isDebug());
        String string2 = RequestUtils.buildSignedKeyWithPrefix(str, StringDecryptor.decrypt(new byte[0],
                new byte[0]), getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject jSONObject = RequestUtils.buildJsonWithDefaults(context);
        // The switch value is sent only when positive: for example 3 adds the field with 3, while
        // 0 or a negative value leaves it out.
        int completeRate = AdSwitchManager.getInstance().getSwitchValue();
        if (completeRate > 0) {
            jSONObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), completeRate);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so the extra config field is added
        // only when it has content.
        String extraConfig = ComponentManager.Companion.getInstance().getLockScreenComponent().getExtraConfig();
        if (!TextUtils.isEmpty(extraConfig)) {
            jSONObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), extraConfig);
        }
        // Unlike the two fields above, this config value is added on every call.
        jSONObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), AdSwitchManager.getInstance().getConfigValue());
        // the response is handed on with the cached id added to it
        JsonPostRequest jsonPostRequest = new JsonPostRequest(string2, RequestUtils.wrapJsonObject(jSONObject, DebugFlags.isDebug()), responseData -> {
            // A failed put is swallowed so that the callback still receives the response, just
            // without the cached id.
            try {
                responseData.put(StringDecryptor.decrypt(new byte[0], new byte[0]), str);
            }
            catch (JSONException jSONException) {}
            callback.onResponse(responseData);
        }
        , errorListener);
        jsonPostRequest.setUseDefaultHost(true);
        RequestQueue.add(jsonPostRequest);
        return ApiTask.create(jsonPostRequest);
    }

    /**
     * Only the ad position is taken from adInfo; a null adInfo throws a NullPointerException
     * before anything is queued.
     */
    public ApiTask requestWithAd(AdResponse adInfo, RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String str = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[0], new byte[0]), getAppId(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), adInfo.adPosition);
        JsonPostRequest jsonPostRequest = new JsonPostRequest(str, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        jsonPostRequest.setUseDefaultHost(true);
        RequestQueue.add(jsonPostRequest);
        return ApiTask.create(jsonPostRequest);
    }

    /**
     * The code is placed in the body as an int, and any value, including 0 or negative, is sent
     * unchanged.
     */
    public ApiTask requestWithCode(int errorCode, RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String str = RequestUtils.buildSignedKeyWithPrefix(RequestUtils.getCachedId(DebugFlags.isDebug()), StringDecryptor.decrypt(new byte[0], new byte[0]), getServiceIdentifier(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), errorCode);
        JsonPostRequest jsonPostRequest = new JsonPostRequest(str, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        jsonPostRequest.setUseDefaultHost(true);
        RequestQueue.add(jsonPostRequest);
        return ApiTask.create(jsonPostRequest);
    }

    /**
     * Copies seven ad fields into the body under separate keys; for any of them that is a null
     * reference, org.json's put removes the key instead of storing null.
     */
    public ApiTask requestWithPayParams(AdResponse adInfo, RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String str = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[0], new byte[0]), getAppId(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), adInfo.adId);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), adInfo.adType);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), adInfo.adSource);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), adInfo.adPosition);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), adInfo.adTitle);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), adInfo.adPackage);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), adInfo.adExtra);
        JsonPostRequest jsonPostRequest = new JsonPostRequest(str, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        jsonPostRequest.setUseDefaultHost(true);
        RequestQueue.add(jsonPostRequest);
        return ApiTask.create(jsonPostRequest);
    }

    /**
     * Supplies the app id that every buildSignedKey-based request in this class combines with its
     * own decoded string.
     */
    public String getAppId() {
        return StringDecryptor.decrypt(new byte[0], new byte[0]);
    }

    /**
     * Simplest form: app-id key, default body, with the response and errors passed straight to the
     * given callbacks.
     */
    public ApiTask requestBasic(RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String str = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[0], new byte[0]), getAppId(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        JsonPostRequest jsonPostRequest = new JsonPostRequest(str, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        jsonPostRequest.setUseDefaultHost(true);
        RequestQueue.add(jsonPostRequest);
        return ApiTask.create(jsonPostRequest);
    }

    /**
     * Sends the Alipay open id and user id from authBean; as with put elsewhere, a null id means
     * its key is absent from the body.
     */
    public ApiTask requestAlipayAuth(AlipayAuthBean authBean, RequestCallbacks.JsonCallback<JSONObject> callback, RequestCallbacks.ErrorListener errorListener) throws Exception {
        String str = RequestUtils.buildSignedKey(StringDecryptor.decrypt(new byte[0], new byte[0]), getAppId(), DebugFlags.isDebug());
        JSONObject jsonObject = RequestUtils.buildJsonWithDefaults(context);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), authBean.aliOpenId);
        jsonObject.put(StringDecryptor.decrypt(new byte[0], new byte[0]), authBean.aliUserId);
        JsonPostRequest jsonPostRequest = new JsonPostRequest(str, RequestUtils.wrapJsonObject(jsonObject, DebugFlags.isDebug()), callback, errorListener);
        jsonPostRequest.setUseDefaultHost(true);
        RequestQueue.add(jsonPostRequest);
        return ApiTask.create(jsonPostRequest);
    }
}
