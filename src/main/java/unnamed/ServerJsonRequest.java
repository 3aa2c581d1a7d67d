/*
 * Volley JSON request that decodes the response body, checks the server's result code inside a
 * nested data object, and routes the outcome to the success or error callbacks of BaseJsonRequest.
 * A result code equal to DEFAULT_FLAG with no sub error code counts as success. Anything else
 * becomes a CommonServerError from buildServerError, which also shows a toast for one code and
 * writes a file log. Missing or malformed JSON becomes a ParseError. The URL and serialised body
 * are kept so log lines can name the request.
 */
package unnamed;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerJsonRequest extends BaseJsonRequest {
    public static final int DEFAULT_FLAG = 1;
    /**
     * Chooses which decrypted prefix getTagLabel puts before the tag value; create sets it, and
     * the constructors leave it false.
     */
    private boolean prefixed = false;
    private String url;
    private String requestBody;
    public ServerJsonRequest(int method, String url, JSONObject requestBody, RequestCallbacks.JsonCallback<JSONObject> jsonJsonCallback, RequestCallbacks.ErrorListener errorListener) {
        super(method, url, requestBody, jsonJsonCallback, errorListener);
        this.url = url;
        // A null body is stored as the text of an empty JSON object, so the logs always have a
        // body string.
        if (requestBody == null) {
            requestBody = new JSONObject();
        }
        this.requestBody = requestBody.toString();
        setRetryPolicy();
    }

    public ServerJsonRequest(String url, JSONObject requestBody, RequestCallbacks.JsonCallback<JSONObject> jsonJsonCallback, RequestCallbacks.ErrorListener errorListener) {
        super(url, requestBody, jsonJsonCallback, errorListener);
        this.url = url;
        if (requestBody == null) {
            requestBody = new JSONObject();
        }
        this.requestBody = requestBody.toString();
        DebugLog.logInfo(requestBody.toString());
        setRetryPolicy();
    }

    public static ServerJsonRequest create(String url, JSONObject requestBody, RequestCallbacks.JsonCallback<JSONObject> jsonJsonCallback, RequestCallbacks.ErrorListener errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(url, requestBody, jsonJsonCallback, errorListener);
        request.setPrefixed(true);
        return request;
    }

    private void setRetryPolicy() {
        // Volley's DefaultRetryPolicy with a 10000 ms timeout, 0 retries and a 0.0 backoff
        // multiplier, so a timeout fails the request at once.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0.0F));
    }

    /**
     * Reads the code and message from the data object, not the outer response. The error text is a
     * decrypted prefix followed by that object's JSON, and the full response is what goes to the
     * file log.
     */
    public static CommonServerError buildServerError(String url, String requestBody, JSONObject networkResponse, JSONObject jsonObject, int httpStatusCode) {
        int code = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String msg = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Code 4 also shows the server's message to the user as a toast.
        if (code == 4) {
            ToastUtils2.showToast(AppHelper.getApplication(), msg);
        }
        StringBuilder errorText = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        errorText.append(jsonObject.toString());
        CommonServerError error = new CommonServerError(errorText.toString());
        error.setStatus(httpStatusCode);
        error.setErrorCode(code);
        error.setMessage(msg);
        if (DebugFlags.isEnabled()) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringBuilder message = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            message.append(code);
            message.append("   ");
            message.append(msg);
            message.append("   ");
            message.append(url);
            Log.i(tag, message.toString());
        }
        FileLogger.getInstance().logEvent(url, requestBody, networkResponse);
        return error;
    }

    public void setPrefixed(boolean b) {
        prefixed = b;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            DebugLog.logInfo(jsonObject.toString());
            if (DebugFlags.isEnabled()) {
                String logText = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url, requestBody, jsonObject.toString());
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logLine = "\n" + logText;
            }
            // getJSONObject throws when the data object is missing, which lands in the ParseError
            // branch. optInt gives 0 for a missing code, so such a response fails.
            JSONObject dataObj = jsonObject.getJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            int code = dataObj.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            int subErrorCode = dataObj.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            // Only a result code of 1 without a sub error code counts as success
            if (code == DEFAULT_FLAG && subErrorCode == 0) {
                super.onResponse(jsonObject);
            } else {
                super.onErrorResponse(buildServerError(url, requestBody, jsonObject, dataObj, code));
            }
            if (DebugFlags.isEnabled()) {
                // Read from the outer response; values above 500 are logged, and only while
                // debugging is on.
                int httpStatus = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (httpStatus > 500) {
                    String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringBuilder message = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    message.append(httpStatus);
                    message.append("   ");
                    message.append(getUrl());
                    Log.i(tag, message.toString());
                }
            }
            // Runs after either outcome, so successes and server errors are both recorded.
            FileLogger.getInstance().logImportant(url, requestBody, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            super.onErrorResponse(new ParseError(e));
        }
    }

    @Override
    public String getTagLabel() {
        if (prefixed) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getTagValue();
        } else {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getTagValue();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The callback runs first; the debug log is appended afterwards.
        super.onErrorResponse(error);
        if (DebugFlags.isEnabled()) {
            String logText = String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url, requestBody, error.toString());
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logLine = "\n" + logText;
            FileLogger.getInstance().appendLog(url, logText);
        }
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any failure, in decoding or in parsing the JSON, is returned as a ParseError instead
            // of being thrown.
            String jsonString = ByteArrayHelper.decodeToString(response.data);
            return RequestCallbacks.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return RequestCallbacks.error(new ParseError(e));
        }
    }
}
