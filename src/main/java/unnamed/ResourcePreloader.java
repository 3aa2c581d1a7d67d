/*
 * Starts remote loads through LoaderManager and keeps each successful result in a map by request
 * key for later lookup. loadResources builds a request with the given key and URL, a timeout of
 * 5000 and a limit of 20. Its listener, on success, stores the result and passes the returned list
 * to the caller's callback, and on failure calls the callback with null. Both listener paths post
 * their work through BackgroundExecutor.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

//资源预加载器
public class ResourcePreloader {
    /**
     * A plain HashMap written by the posted listener work and read by getResource. A later load
     * with the same key replaces the earlier entry.
     */
    private final Map<String, LoadedResource> loadedResources = new HashMap();

    public ResourcePreloader() {
    }

    public static ResourcePreloader getInstance() {
        return SingletonHolder.getInstance();
    }

    public static Map getLoadedResources(ResourcePreloader preloader) {
        return preloader.loadedResources;
    }

    public void loadResources(@Nullable Context context, LoadRequest request, @Nullable Callback2<? super List<String>, Unit> listener) {
        AdRequestBuilder.Builder remoteLoaderBuilder = AdRequestBuilder.newBuilder(request.key);
        //添加链接
        remoteLoaderBuilder.addUrl(request.url);
        // These values are passed as given; their units are defined by AdRequestBuilder.
        remoteLoaderBuilder.setTimeout(5000);
        remoteLoaderBuilder.setLimit(20);
        AdRequestBuilder buildAdRequest = remoteLoaderBuilder.setListener(new LoadListener() {
                    // Stores the result before invoking the callback, so the callback can already
                    // read it through getResource.
                    private void storeResult(LoadRequest loadRequest, LoadedResource resource, Callback2<? super List<String>, Unit> cb, List<String> list) {
                        ResourcePreloader.getLoadedResources(ResourcePreloader.this).put(loadRequest.key, resource);
                        if (cb != null) {
                            cb.invoke(list);
                        }

                    }

                    @Override
                    public void onLoaded(@NonNull LoadedResource resource, @androidx.annotation.Nullable List<String> list) {
                        //资源加载
                        BackgroundExecutor.post(() -> {
                            storeResult(request, resource, listener, list);
                        });
                    }

                    @Override
                    public void onLoadedError(String s) {
                        //资源加载失败
                        BackgroundExecutor.post(() -> {
                            if (listener != null) {
                                listener.invoke(null);
                            }

                        });
                    }
                }).build();

        //加载资源
        LoaderManager.getInstance().load(context, buildAdRequest);
    }

    public LoadedResource getResource(String key) {
        return !this.loadedResources.containsKey(key) ? null : this.loadedResources.get(key);
    }

    public static class SingletonHolder {
        private static final ResourcePreloader INSTANCE = new ResourcePreloader();

        private SingletonHolder() {
        }

        public static ResourcePreloader getInstance() {
            return ResourcePreloader.SingletonHolder.INSTANCE;
        }
    }
}
