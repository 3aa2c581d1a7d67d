/*
 * Groups the Volley callback types and Response factories. The nested interfaces only rename
 * Response.Listener and Response.ErrorListener, so any Volley request accepts them. success and
 * error forward unchanged to Response.success and Response.error.
 */
package unnamed;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 网络请求的回调与解析结果
 */
public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    /**
     * 请求成功的回调
     */
    public interface JsonCallback<T> extends Response.Listener<T> {
    }

    /**
     * 请求失败的回调
     */
    public interface ErrorListener extends Response.ErrorListener {
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return Response.success(result, cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error) {
        return Response.error(error);
    }
}
