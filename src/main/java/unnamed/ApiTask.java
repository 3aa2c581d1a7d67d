package unnamed;

import com.android.volley.Request;

/**
 * Handle of a request that was put on the queue; lets the caller cancel it.
 */
public class ApiTask {

    private final Object request;

    private ApiTask(Object request) {
        this.request = request;
    }

    public static ApiTask create(Object request) {
        return new ApiTask(request);
    }

    public static ApiTask submit(Object request) {
        return new ApiTask(request);
    }

    public Object getRequest() {
        return request;
    }

    public void cancel() {
        if (request instanceof Request) {
            ((Request<?>) request).cancel();
        }
    }
}
