package unnamed;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 方式请求的封装
 */
public class JsonPostRequest extends BaseRequest<String> {

    public static final int METHOD_POST = 1;

    private static final String RESERVED_TEXT = StringDecryptor.decrypt(new byte[]{},
        new byte[]{});
    private String requestBody;
    private String url;
    private boolean usePrimaryPrefix = true;

    public JsonPostRequest(String url, JSONObject jsonRequest,
                           final RequestCallbacks.JsonCallback<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        this(-1, url, jsonRequest, listener, errorListener);
    }

    public JsonPostRequest(int method, String url, JSONObject jsonRequest,
                           final RequestCallbacks.JsonCallback<JSONObject> listener, final RequestCallbacks.ErrorListener errorListener) {
        super(method, url, GZEncodeUtils.aEn3(jsonRequest.toString()), new RequestCallbacks.JsonCallback<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        listener.onResponse(jsonResponse);
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }
        }, errorListener);
        this.url = url;
        this.requestBody = jsonRequest.toString();
        applyRetryPolicy();
    }

    /**
     * 超时时长定为10s
     */
    private void applyRetryPolicy() {
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0.0F));
    }

    public static CommonServerError buildServerError(String URL, final String encodeBody,
                                                     final JSONObject jsonObject, final String response, final int status) {
        int errorCode = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));
        String message = jsonObject.optString(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));
        CommonServerError error = new CommonServerError(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}) + jsonObject);
        error.setStatus(status);
        error.setErrorCode(errorCode);
        error.setMessage(message);
        error.setResponse(response);
        FileLogger.getInstance().logEvent(URL, encodeBody, jsonObject);
        return error;
    }

    public void setUsePrimaryPrefix(boolean usePrimaryPrefix) {
        this.usePrimaryPrefix = usePrimaryPrefix;
    }

    @Override
    public void deliverResponse(String response) {
        try {
            if (response == null) {
                deliverError(new VolleyError(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})));
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            if (DebugFlags.isDebug()) {
                final String format =
                    "\n" + String.format(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                        url, requestBody,
                        jsonObject.toString());
            }
            JSONObject statusObject = jsonObject.getJSONObject(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
            int status = statusObject.optInt(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
            int failureCode = statusObject.optInt(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 0);
            if (status == 1 && failureCode == 0) {
                super.deliverResponse(response);
            } else {
                super.deliverError(buildServerError(url, requestBody, statusObject, response, status));
            }
            FileLogger.getInstance().logImportant(url, requestBody, statusObject);
        } catch (JSONException e) {
            super.deliverError(new ParseError(e));
        }
    }

    @Override
    public String getUrl() {
        if (usePrimaryPrefix) {
            return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + getQueryString();
        } else {
            return StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + getQueryString();
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 1);
        } catch (Exception ignored) {
        }
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            try {
                resultJson.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}),
                    new JSONObject(new String(error.networkResponse.data)));
            } catch (Exception ignored) {
            }
        }
        CommonServerError e = new CommonServerError();
        e.setResponse(resultJson.toString());
        super.deliverError(e);

        if (DebugFlags.isDebug()) {
            final String format =
                String.format(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}),
                    url, requestBody, error.toString());
            final String logLine = "\n" + format;
            FileLogger.getInstance().appendLog(url, format);
        }
    }

    @Override
    public RequestCallbacks<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = GZEncodeUtils.aDe3(ByteArrayHelper.toBytes(response.data));
            return RequestCallbacks.success(parsed, RequestHeaders.fromResponse(response));
        } catch (Exception e) {
            return RequestCallbacks.error(new ParseError(e));
        }
    }
}
