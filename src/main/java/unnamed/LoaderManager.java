package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Entry of the remote content loader. The loader SDK is not part of this build: init only records the
 * options, and load has nothing to fetch with, so no resource is delivered.
 */
public class LoaderManager {
    private static final String TAG = "LoaderManager";
    private static final LoaderManager INSTANCE = new LoaderManager();

    private LoaderOptions options;

    public static LoaderManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, LoaderOptions options) {
        INSTANCE.options = options;
    }

    public void load(Context context, AdRequestBuilder request) {
        if (options != null && options.debug) {
            Log.d(TAG, "no remote loader in this build, nothing loaded");
        }
    }
}
