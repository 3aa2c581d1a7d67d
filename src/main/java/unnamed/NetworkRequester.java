/*
 * Shares one lazily built Volley queue, created on the application context, and posts
 * JsonPostRequest objects on it. getQueue is synchronized, so concurrent first callers still get a
 * single queue.
 */
package unnamed;

import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * 发送编码后的 JSON 请求
 */
public final class NetworkRequester {

    private static com.android.volley.RequestQueue queue;

    private NetworkRequester() {
    }

    public static synchronized com.android.volley.RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(AppHelper.getApplication());
        }
        return queue;
    }

    public static JsonPostRequest postEncodedJson(String url, JSONObject json,
                                                  RequestCallbacks.JsonCallback<JSONObject> callback,
                                                  RequestCallbacks.ErrorListener errorListener) {
        JsonPostRequest request = new JsonPostRequest(url, json, callback, errorListener);
        getQueue().add(request);
        // The queued request is returned so the caller can keep a handle to it, for example to
        // cancel it.
        return request;
    }
}
