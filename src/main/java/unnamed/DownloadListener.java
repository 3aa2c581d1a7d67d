/*
 * Base callback for download task events. Subclasses must implement the started, block start,
 * progress, block progress, completed and error callbacks. Pending, connected, block complete,
 * paused and retry default to no-ops.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Callback for the events of a download task.
 */
public abstract class DownloadListener {
    public DownloadListener() {

    }

    /**
     * Priority is no longer handled; only a warning is logged.
     */
    public DownloadListener(int priority) {
        // The priority argument is ignored after the warning, so both constructors give the same
        // listener.
        this();
        FileDownloadLogger.warn(this, "not handle priority any more");
    }

    /**
     * Always false, because priority is no longer handled.
     */
    public boolean isPriorityHandled() {
        return false;
    }

    public void onPending(BaseDownloadTask task) {

    }


    public abstract void onStarted(BaseDownloadTask task);

    public abstract void onBlockStart(BaseDownloadTask task, int blockIndex, int blockCounts);

    public void onConnected(BaseDownloadTask task, String etag, boolean isContinue,
                            int soFarBytes, int totalBytes) {

    }

    public abstract void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public abstract void onBlockProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public void onBlockComplete(BaseDownloadTask task, int blockIndex, int blockCounts) {
    }

    /**
     * Unlike the other callbacks, this one may throw a Throwable.
     */
    public void onPaused(BaseDownloadTask task) throws Throwable {
    }

    public abstract void onCompleted(BaseDownloadTask task);

    public abstract void onError(BaseDownloadTask task, Throwable throwable);

    public void onRetry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

    }
}
