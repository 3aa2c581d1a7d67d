/*
 * Relays download-engine callbacks into a DownloadHelper, which stores each task's status and
 * small-file byte counts by task id. Pending, retry, block-start, progress, completion and error
 * callbacks all save the status. Progress, completion and error also look up the task's TaskRecord
 * and may release it. Subclasses supply findRecord. They may override isInvalid to skip tasks and
 * shouldRelease to free records; by default no task is skipped and no record is released.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;

public abstract class AbstractDownloadListener extends DownloadListener {
    /**
     * Required collaborator; the constructor rejects null, so no callback has to check it.
     */
    private final DownloadHelper helper;

    public AbstractDownloadListener(DownloadHelper downloadHelper) {
        if (downloadHelper == null) {
            throw new IllegalArgumentException("helper must not be null!");
        }
        this.helper = downloadHelper;
    }

    @Override
    public void onPending(BaseDownloadTask baseTask) {
        super.onPending(baseTask);
        updateStatus(baseTask);
    }

    public DownloadHelper getHelper() {
        return helper;
    }

    /**
     * Status is saved before the record is looked up, so a released record's status is already
     * stored. shouldRelease may be handed a null record, because the null check comes after it.
     */
    public void handleStatus(BaseDownloadTask baseTask) {
        if (isInvalid(baseTask)) {
            return;
        }
        helper.saveStatus(baseTask.getId(), baseTask.getStatus());
        TaskRecord record = helper.getRecord(baseTask.getId());
        if (shouldRelease(baseTask, record) && record != null) {
            record.release();
        }
    }

    @Override
    public void onCompleted(BaseDownloadTask baseTask) {
        handleStatus(baseTask);
    }

    @Override
    public void onProgress(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
        handleStatus(baseTask);
    }

    public void removeTask(BaseDownloadTask baseTask) {
        if (isInvalid(baseTask)) {
            return;
        }
        // The record comes from the subclass's findRecord rather than helper.getRecord, so the
        // subclass decides which record belongs to the task.
        TaskRecord record = findRecord(baseTask);
        if (record != null) {
            helper.removeRecord(record);
        }
    }

    public abstract TaskRecord findRecord(BaseDownloadTask baseTask);

    @Override
    public void onError(BaseDownloadTask baseTask, Throwable throwable) {
        handleStatus(baseTask);
    }

    /**
     * Id 0 is ignored. Otherwise only a task still listed in FileDownloadList is found, and an id
     * with no running task does nothing.
     */
    public void removeTaskById(int id) {
        if (id == 0) {
            return;
        }
        FileDownloadList instance = FileDownloadList.getImpl();
        BaseDownloadTask.IRunningTask findTask = instance.get(id);
        if (findTask != null) {
            BaseDownloadTask task = findTask.getOrigin();
            removeTask(task);
        }
    }

    @Override
    public void onConnected(BaseDownloadTask baseTask, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    @Override
    public void onPaused(BaseDownloadTask baseTask) {
    }

    public boolean isInvalid(BaseDownloadTask baseTask) {
        return false;
    }

    public boolean shouldRelease(BaseDownloadTask baseTask, TaskRecord record) {
        return false;
    }

    /**
     * Stores the task's own small-file counters; the soFarBytes and totalBytes arguments are not
     * read.
     */
    public void onSmallFileProgress(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
        if (isInvalid(baseTask)) {
            return;
        }
        this.helper.updateSmallFileProgress(baseTask.getId(), baseTask.getSmallFileSoFarBytes(), baseTask.getSmallFileTotalBytes());
    }

    @Override
    public void onRetry(BaseDownloadTask baseTask, Throwable throwable, int retryCount, int soFarBytes) {
        super.onRetry(baseTask, throwable, retryCount, soFarBytes);
        updateStatus(baseTask);
    }

    @Override
    public void onBlockComplete(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
        onSmallFileProgress(baseTask, soFarBytes, totalBytes);
    }

    @Override
    public void onBlockStart(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
        // The record is removed before the status is saved, so the stored status outlives the
        // removed record.
        removeTask(baseTask);
        updateStatus(baseTask);
    }

    public void updateStatus(BaseDownloadTask baseTask) {
        if (isInvalid(baseTask)) {
            return;
        }
        helper.saveStatus(baseTask.getId(), baseTask.getStatus());
    }
}
