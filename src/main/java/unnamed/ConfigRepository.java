/*
 * Process-wide singleton that fetches configuration through ApiClient and hands the result to a
 * ResultCallback. Request errors reach the callback as their message strings.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class ConfigRepository {

    private static volatile ConfigRepository INSTANCE;
    private static final String TAG = "";
    private final ApiClient apiClient;

    private ConfigRepository(Context context) {
        Context appContext = context.getApplicationContext();
        this.apiClient = ApiClient.getInstance();
    }

    /**
     * Double-checked locking on the volatile INSTANCE. The context only matters on the first call;
     * later calls ignore it.
     */
    public static ConfigRepository getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ConfigRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigRepository(context);
                }
            }
        }
        return INSTANCE;
    }

    public void loadCachedConfig(ResultCallback<ConfigResponse> callback) {
        // The cached variant passes the response object straight to onSuccess without parsing.
        apiClient.requestCachedConfig(
                callback::onSuccess,
                error -> {
                    callback.onError(error.getMessage());
                }
        );
    }

    public void loadConfig(ResultCallback<ConfigResponse> callback) {
        apiClient.requestConfig(
                response -> {
                    // The response is turned back into text and parsed by fastjson into
                    // ConfigResponse. A parse exception is thrown inside this callback rather than
                    // sent to onError.
                    ConfigResponse data = JSON.parseObject(response.toString(), ConfigResponse.class);
                    callback.onSuccess(data);
                },
                error -> {
                    callback.onError(error.getMessage());
                }
        );
    }
}
