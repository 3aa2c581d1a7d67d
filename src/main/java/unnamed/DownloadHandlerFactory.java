/*
 * Supplies a DownloadHandler whose callbacks pass every download event on to the single
 * DownloadCallback given at construction, so all requests created through it report to the same
 * listener.
 */
package unnamed;

import android.app.Activity;

import java.io.File;

public class DownloadHandlerFactory extends DownloadHandler {

    private DownloadCallback downloadCallback;

    public DownloadHandlerFactory(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Ignores cacheRequest and activity and builds a new forwarding wrapper on each call; a null
     * constructor argument only surfaces as a NullPointerException once an event arrives.
     */
    @Override
    public DownloadCallback createCallback(CacheRequest cacheRequest, Activity activity) {

        return new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                downloadCallback.onSuccess(file);
            }

            @Override
            public void onError(Throwable t) {
                downloadCallback.onError(t);
            }

            @Override
            public void onStart() {
                downloadCallback.onStart();
            }

            @Override
            public void onDownloadProgress(long downloadedBytes, long totalBytes) {
                downloadCallback.onDownloadProgress(downloadedBytes,totalBytes);
            }
        };
    }
}
