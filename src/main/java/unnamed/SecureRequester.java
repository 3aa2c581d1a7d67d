/*
 * Works like NetworkRequester.postEncodedJson but calls setUseDefaultHost(true) before queuing. It
 * uses NetworkRequester's queue, so requests from both classes share one Volley queue.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 发送编码后的 JSON 请求，使用默认主机
 */
public final class SecureRequester {

    private SecureRequester() {
    }

    public static JsonPostRequest sendRequest(String url, JSONObject json,
                                              RequestCallbacks.JsonCallback<JSONObject> callback,
                                              RequestCallbacks.ErrorListener errorListener) {
        JsonPostRequest request = new JsonPostRequest(url, json, callback, errorListener);
        request.setUseDefaultHost(true);
        NetworkRequester.getQueue().add(request);
        return request;
    }
}
