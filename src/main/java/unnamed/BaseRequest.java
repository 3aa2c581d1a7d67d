/*
 * A Volley request whose body is raw bytes, sent as application/octet-stream, with the result
 * passed to an optional callback. The second constructor turns a text body into UTF-8 bytes. The
 * request also carries the URL given at creation and a default-host flag, and only stores these
 * for others to read.
 */
package unnamed;

import com.android.volley.Request;

/**
 * 以字节数组为请求体的 Volley 请求；method 为 -1 时有请求体用 POST，否则用 GET
 */
public abstract class BaseRequest<T> extends Request<T> {

    private final RequestCallbacks.JsonCallback<T> listener;
    private final byte[] body;
    private final String queryString;
    private boolean useDefaultHost;

    public BaseRequest(int method, String url, byte[] body,
                       RequestCallbacks.JsonCallback<T> listener, RequestCallbacks.ErrorListener errorListener) {
        // With the get-or-post method a null body gives GET, while any byte array, even an empty
        // one, gives POST.
        super(method == Method.DEPRECATED_GET_OR_POST ? (body != null ? Method.POST : Method.GET) : method, url, errorListener);
        this.listener = listener;
        this.body = body;
        this.queryString = url;
    }

    /** Text body (as the encoders hand it out), sent as its UTF-8 bytes. */
    public BaseRequest(int method, String url, String body,
                       RequestCallbacks.JsonCallback<T> listener, RequestCallbacks.ErrorListener errorListener) {
        this(method, url, body == null ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8), listener, errorListener);
    }

    /**
     * 创建时传入的地址
     */
    public String getQueryString() {
        return queryString;
    }

    public void setUseDefaultHost(boolean useDefaultHost) {
        this.useDefaultHost = useDefaultHost;
    }

    public boolean isUseDefaultHost() {
        return useDefaultHost;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    protected void deliverResponse(T response) {
        // With no callback the response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
