package unnamed;

public class TaskListenerAdapter extends DownloadListener {
    @Override
    public void onStarted(BaseTask2 task) {
    }

    @Override
    public void onProgress(BaseTask2 task, int downloadSize, int totalSize) {
    }

    @Override
    public void onError(BaseTask2 task, Throwable e) {
    }

    @Override
    public void onCompleted(BaseTask2 task) {
    }

    @Override
    public void onBlockComplete(BaseTask2 task, int blockIndex, int totalBlocks) {
    }

    @Override
    public void onPaused(BaseTask2 Task) {
    }

    @Override
    public void onBlockStart(BaseTask2 task, int blockIndex, int totalBlocks) {
    }
}
