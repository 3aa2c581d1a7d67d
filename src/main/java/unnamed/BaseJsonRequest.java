/*
 * A Volley request that sends a JSON object as a UTF-8 body and delivers a JSON result. The body
 * is turned into text once, in the constructor. getUrl asks getTagLabel, which defaults to the URL
 * given at creation, so a subclass changes the address sent by overriding getTagLabel. Successes
 * go to the JSON callback and errors to Volley's error listener.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 以 JSON 为请求体、JSON 为结果的 Volley 请求；请求地址由 getTagLabel() 给出
 */
public abstract class BaseJsonRequest extends Request<JSONObject> {

    private final RequestCallbacks.JsonCallback<JSONObject> listener;
    private final String body;
    private final String tagValue;

    public BaseJsonRequest(int method, String url, JSONObject requestBody,
                           RequestCallbacks.JsonCallback<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        // With the get-or-post method, a non-null body picks POST and a null body picks GET; any
        // other method is kept as given.
        super(method == Method.DEPRECATED_GET_OR_POST ? (requestBody != null ? Method.POST : Method.GET) : method, url, errorListener);
        this.listener = listener;
        this.body = requestBody == null ? null : requestBody.toString();
        this.tagValue = url;
    }

    public BaseJsonRequest(String url, JSONObject requestBody,
                           RequestCallbacks.JsonCallback<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        this(Method.DEPRECATED_GET_OR_POST, url, requestBody, listener, errorListener);
    }

    /**
     * 创建时传入的地址
     */
    public String getTagValue() {
        return tagValue;
    }

    /**
     * 实际请求的地址
     */
    public String getTagLabel() {
        return getTagValue();
    }

    @Override
    public String getUrl() {
        return getTagLabel();
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        onErrorResponse(error);
    }

    public void onResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void onErrorResponse(VolleyError error) {
        // Runs Volley's own delivery to the error listener; deliverError routes here first, so a
        // subclass can override this to intercept errors.
        super.deliverError(error);
    }
}
