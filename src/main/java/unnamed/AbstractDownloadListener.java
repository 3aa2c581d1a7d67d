package unnamed;

public abstract class AbstractDownloadListener extends DownloadListener {
    private final DownloadHelper helper;

    public AbstractDownloadListener(DownloadHelper downloadHelper) {
        if (downloadHelper == null) {
            throw new IllegalArgumentException("helper must not be null!");
        }
        this.helper = downloadHelper;
    }

    @Override
    public void onPending(BaseTask2 baseTask) {
        super.onPending(baseTask);
        updateStatus(baseTask);
    }

    public DownloadHelper getHelper() {
        return helper;
    }

    public void handleStatus(BaseTask2 baseTask) {
        if (isInvalid(baseTask)) {
            return;
        }
        helper.saveStatus(baseTask.getId(), baseTask.getStatus());
        TaskRecord record = helper.getRecord(baseTask.getId());
        if (!shouldRelease(baseTask, record) && record != null) {
            record.release();
        }
    }

    @Override
    public void onCompleted(BaseTask2 baseTask) {
        handleStatus(baseTask);
    }

    @Override
    public void onProgress(BaseTask2 baseTask, int soFarBytes, int totalBytes) {
        handleStatus(baseTask);
    }

    public void removeTask(BaseTask2 baseTask) {
        if (isInvalid(baseTask)) {
            return;
        }
        TaskRecord record = findRecord(baseTask);
        if (record != null) {
            helper.removeRecord(record);
        }
    }

    public abstract TaskRecord findRecord(BaseTask2 baseTask);

    @Override
    public void onError(BaseTask2 baseTask, Throwable throwable) {
        handleStatus(baseTask);
    }

    public void removeTaskById(int id) {
        if (id == 0) {
            return;
        }
        TaskManager instance = TaskManager.getInstance();
        BaseTask2.TaskSnapshot findTask = instance.findTask(id);
        if (findTask != null) {
            BaseTask2 task = findTask.getTask();
            removeTask(task);
        }
    }

    @Override
    public void onConnected(BaseTask2 baseTask) {
    }

    @Override
    public void onPaused(BaseTask2 baseTask) {
    }

    public boolean isInvalid(BaseTask2 baseTask) {
        return false;
    }

    public boolean shouldRelease(BaseTask2 baseTask, TaskRecord record) {
        return false;
    }

    public void onSmallFileProgress(BaseTask2 baseTask, int soFarBytes, int totalBytes) {
        if (isInvalid(baseTask)) {
            return;
        }
        this.helper.updateSmallFileProgress(baseTask.getId(), baseTask.getSmallFileSoFarBytes(), baseTask.getSmallFileTotalBytes());
    }

    @Override
    public void onRetry(BaseTask2 baseTask, Throwable throwable, int retryCount, int soFarBytes) {
        super.onRetry(baseTask, throwable, retryCount, soFarBytes);
        updateStatus(baseTask);
    }

    @Override
    public void onBlockComplete(BaseTask2 baseTask, int soFarBytes, int totalBytes) {
        onSmallFileProgress(baseTask, soFarBytes, totalBytes);
    }

    @Override
    public void onBlockStart(BaseTask2 baseTask, int soFarBytes, int totalBytes) {
        removeTask(baseTask);
        updateStatus(baseTask);
    }

    public void updateStatus(BaseTask2 baseTask) {
        if (isInvalid(baseTask)) {
            return;
        }
        helper.saveStatus(baseTask.getId(), baseTask.getStatus());
    }
}
