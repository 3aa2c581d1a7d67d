/*
 * Gives every DownloadListener callback overridden here an empty body, so a subclass can override
 * only the events it handles and ignore the rest.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Holds no state. Progress, block, pause, error and completion events are all dropped unless a
 * subclass overrides them.
 */
public class TaskListenerAdapter extends DownloadListener {
    @Override
    public void onStarted(BaseDownloadTask task) {
    }

    @Override
    public void onProgress(BaseDownloadTask task, int downloadSize, int totalSize) {
    }

    @Override
    public void onBlockProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable e) {
    }

    @Override
    public void onCompleted(BaseDownloadTask task) {
    }

    @Override
    public void onBlockComplete(BaseDownloadTask task, int blockIndex, int totalBlocks) {
    }

    @Override
    public void onPaused(BaseDownloadTask Task) {
    }

    @Override
    public void onBlockStart(BaseDownloadTask task, int blockIndex, int totalBlocks) {
    }
}
