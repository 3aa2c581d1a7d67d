/*
 * Lazily creates one Volley queue using double-checked locking; the volatile field lets callers
 * skip the lock once the queue exists. add and addRequest make the same call. This queue is
 * separate from the one in NetworkRequester.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

// 全应用共用的Volley请求队列，首次使用时创建
public class RequestQueue {
    private static volatile com.android.volley.RequestQueue queue;

    private static com.android.volley.RequestQueue queue() {
        if (queue == null) {
            synchronized (RequestQueue.class) {
                if (queue == null) {
                    queue = Volley.newRequestQueue(AppHelper.getApplication());
                }
            }
        }
        return queue;
    }

    public static <T> Request<T> add(Request<T> request) {
        return queue().add(request);
    }

    public static <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }
}
