package unnamed;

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
        this();
        FileDownloadLogger.warn(this, "not handle priority any more");
    }

    public boolean isPriorityHandled() {
        return false;
    }

    public void onPending(BaseTask task) {

    }


    public abstract void onStarted(BaseTask task);

    public abstract void onBlockStart(BaseTask task, int blockIndex, int blockCounts);

    public void onConnected(BaseTask task, String etag, boolean isContinue,
                            int soFarBytes, int totalBytes) {

    }

    public abstract void onProgress(BaseTask task, int soFarBytes, int totalBytes);

    public abstract void onBlockProgress(BaseTask task, int soFarBytes, int totalBytes);

    public void onPaused(BaseTask task) throws Throwable {
    }

    public abstract void onCompleted(BaseTask task);

    public abstract void onError(BaseTask task, Throwable throwable);

    public void onRetry(BaseTask task, Throwable ex, int retryingTimes, int soFarBytes) {

    }
}
