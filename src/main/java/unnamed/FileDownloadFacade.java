/*
 * Presents a single DownloadService that passes every call unchanged to one delegate chosen when
 * the instance is created. DownloadProperties' useDirectEngine flag is read once at that time and
 * selects FileDownloaderImpl when true and FileDownloadServiceProxy otherwise. Changing the flag
 * later therefore has no effect on the shared instance. getDirectEngine exposes the delegate as a
 * DirectDownloadHandler.Connection only when the direct implementation is in use.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * 下载层的执行类，委托DownloadService接口来执行
 */
public class FileDownloadFacade implements DownloadService {
    /**
     * Fixed for the life of the singleton. Every interface method forwards to it with no checks or
     * added logic.
     */
    private final DownloadService delegate;

    /**
     * Runs once, on the first getInstance, through SingletonHolder's class initialization, so
     * DownloadProperties must already be configured by then.
     */
    private FileDownloadFacade() {
        // 根据配置切换实现
        delegate = DownloadProperties.getInstance().useDirectEngine ? new FileDownloaderImpl() : new FileDownloadServiceProxy();
    }

    //单例模式
    public static FileDownloadFacade getInstance() {
        return FileDownloadFacade.SingletonHolder.getInstance();
    }

    /**
     * Returns null when the proxy is in use, so callers must check the result. The cast relies on
     * FileDownloaderImpl also being a Connection.
     */
    public static DirectDownloadHandler.Connection getDirectEngine() {
        return getInstance().delegate instanceof FileDownloaderImpl ?
                (DirectDownloadHandler.Connection) getInstance().delegate : null;
    }

    @Override
    public void bindService(Context context) {
        delegate.bindService(context);
    }

    @Override
    public boolean isFileCompleted(String path, String fileName) {
        return delegate.isFileCompleted(path, fileName);
    }

    @Override
    public byte getStatus(int downloadId) {
        return delegate.getStatus(downloadId);
    }

    @Override
    public boolean isPreloadEnabled() {
        return delegate.isPreloadEnabled();
    }

    @Override
    public long getSoFarBytes(int downloadId) {
        return delegate.getSoFarBytes(downloadId);
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public boolean isIdle() {
        return delegate.isIdle();
    }

    /**
     * All arguments pass straight through. Their meaning and the returned flag are defined by the
     * chosen delegate.
     */
    @Override
    public boolean createTask(String url, String path, boolean force, int progressTimes, int callbackProgressMinInterval, int maxRetryTimes, boolean clearOldFiles, FileDownloadHeader headers, boolean syncCallback) {
        return delegate.createTask(url, path, force, progressTimes, callbackProgressMinInterval, maxRetryTimes, clearOldFiles, headers, syncCallback);
    }

    @Override
    public void unbindService(Context context) {
        delegate.unbindService(context);
    }

    @Override
    public void destroyService() {
        delegate.destroyService();
    }

    @Override
    public void bindAndRun(Context context, Runnable runnable) {
        delegate.bindAndRun(context, runnable);
    }

    @Override
    public long getTotalBytes(int downloadId) {
        return delegate.getTotalBytes(downloadId);
    }

    @Override
    public boolean isRunning(int downloadId) {
        return delegate.isRunning(downloadId);
    }

    @Override
    public boolean isTaskIdle(int downloadId) {
        return delegate.isTaskIdle(downloadId);
    }

    @Override
    public boolean pause(int downloadId) {
        return delegate.pause(downloadId);
    }

    @Override
    public void pauseAllTasks() {
        delegate.pauseAllTasks();
    }

    @Override
    public void startForeground(int id, Notification notification) {
        delegate.startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        delegate.stopForeground(removeNotification);
    }

    /**
     * Class initialization runs once, which gives lazy creation without locking.
     */
    public static final class SingletonHolder {
        private static final FileDownloadFacade INSTANCE = new FileDownloadFacade();

        private SingletonHolder() {
        }

        public static FileDownloadFacade getInstance() {
            return INSTANCE;
        }
    }
}
