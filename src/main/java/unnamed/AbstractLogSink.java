/*
 * Adapts the parent download listener so subclasses must handle long-valued progress, byte
 * progress and failure. Every other callback here, including the int-valued progress one, is an
 * empty default that subclasses may override.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

public abstract class AbstractLogSink extends DownloadListener {
    public AbstractLogSink() {
    }

    /**
     * Passes the level straight to the parent listener; the no-argument constructor keeps the
     * parent's default.
     */
    public AbstractLogSink(int errorLevel) {
        super(errorLevel);
    }

    public abstract void onProgress(BaseDownloadTask baseTask2, long progress, long total);

    /**
     * Left empty, so values reported through the int overload are ignored here; subclasses take
     * progress through the abstract long overload, which can hold sizes beyond Integer.MAX_VALUE.
     */
    @Override
    public void onProgress(BaseDownloadTask baseTask2, int progress, int total) {
    }

    public abstract void onBytesProgress(BaseDownloadTask baseTask2, long progress, long total);

    public void onRequest(BaseDownloadTask baseTask2, String url, boolean isHead, long length, long total) {
    }

    @Override
    public void onRetry(BaseDownloadTask baseTask2, Throwable throwable, int retry, int total) {
    }

    @Override
    public void onConnected(BaseDownloadTask baseTask2, String contentRange, boolean rangeFully, int length, int rangeCount) {
    }

    @Override
    public void onBlockStart(BaseDownloadTask baseTask2, int length, int rangeCount) {
    }

    @Override
    public void onBlockComplete(BaseDownloadTask baseTask2, int length, int rangeCount) {
    }

    public abstract void onFailure(BaseDownloadTask baseTask2, long progress, long total);

    public void onErrorDetail(BaseDownloadTask baseTask2, Throwable throwable, int index, long progress) {
    }
}
