package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of the server clients of one service: holds the app context, builds the service's URLs and the requests
 * (device params wrapped as the other clients send them) that go on the shared request queue.
 */
public abstract class BaseNetController {

    protected final Context context;

    public BaseNetController(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The service name the URLs are built with. */
    public abstract String getFunName();

    /** Signed URL of a path of this service on the commerce host. */
    public String getHostCommerceNew(String path) {
        return RequestUtils.buildSignedKey(path, getFunName(), DebugFlags.isDebug());
    }

    public RequestBuilder requestBuilder() {
        return new RequestBuilder();
    }

    public class RequestBuilder {
        private String url;
        private int method = JsonPostRequest.METHOD_POST;
        private RequestCallbacks.JsonCallback<JSONObject> successListener;
        private RequestCallbacks.ErrorListener errorListener;

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** Volley method code (0 GET, 1 POST). */
        public RequestBuilder method(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder successListener(RequestCallbacks.JsonCallback<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        public RequestBuilder errorListener(RequestCallbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public NetRequest build() {
            JSONObject params = RequestUtils.wrapJsonObject(RequestUtils.buildJsonWithDefaults(context), DebugFlags.isDebug());
            JsonPostRequest request = new JsonPostRequest(method, url, params, successListener, errorListener);
            request.setUseDefaultHost(true);
            return new NetRequest(request);
        }
    }

    public static class NetRequest {
        private final JsonPostRequest request;

        NetRequest(JsonPostRequest request) {
            this.request = request;
        }

        public void send() {
            RequestQueue.add(request);
        }
    }
}
