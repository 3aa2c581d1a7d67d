package unnamed;

public abstract class AbstractLogSink extends DownloadListener {
    public AbstractLogSink() {
    }

    public AbstractLogSink(int errorLevel) {
        super(errorLevel);
    }

    public abstract void onProgress(BaseTask2 baseTask2, long progress, long total);

    @Override
    public void onProgress(BaseTask2 baseTask2, int progress, int total) {
    }

    public abstract void onBytesProgress(BaseTask2 baseTask2, long progress, long total);

    public void onRequest(BaseTask2 baseTask2, String url, boolean isHead, long length, long total) {
    }

    @Override
    public void onRetry(BaseTask2 baseTask2, Throwable throwable, int retry, int total) {
    }

    @Override
    public void onConnected(BaseTask2 baseTask2, String contentRange, boolean rangeFully, int length, int rangeCount) {
    }

    @Override
    public void onBlockStart(BaseTask2 baseTask2, int length, int rangeCount) {
    }

    @Override
    public void onBlockComplete(BaseTask2 baseTask2, int length, int rangeCount) {
    }

    public abstract void onFailure(BaseTask2 baseTask2, long progress, long total);

    public void onErrorDetail(BaseTask2 baseTask2, Throwable throwable, int index, long progress) {
    }
}
