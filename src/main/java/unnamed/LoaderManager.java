package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程资源加载管理：initContent时初始化；初始化之前提交的加载请求先排队，初始化后一并交出
 */
public class LoaderManager {

    private static final LoaderManager INSTANCE = new LoaderManager();

    private Application application;
    private LoaderOptions options;
    private final List<AdRequestBuilder> pending = new ArrayList<>();
    private final List<AdRequestBuilder> submitted = new ArrayList<>();

    private LoaderManager() {
    }

    public static LoaderManager getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, LoaderOptions options) {
        INSTANCE.setup(application, options);
    }

    private synchronized void setup(Application application, LoaderOptions options) {
        this.application = application;
        this.options = options;
        submitted.addAll(pending);
        pending.clear();
    }

    public synchronized boolean isInitialized() {
        return application != null;
    }

    public synchronized void load(Context context, AdRequestBuilder request) {
        if (request == null) {
            return;
        }
        if (application == null) {
            pending.add(request);
        } else {
            submitted.add(request);
        }
    }
}
