/*
 * Declares the contract of a download service that callers bind to and unbind from through a
 * Context, with an option to run a task once the service is connected. Tasks are created from a
 * URL and target path with FileDownloader headers and retry and progress settings. Each task is
 * then paused, queried for status and byte counts by its integer id, or run with foreground
 * notification control.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

public interface DownloadService {

    boolean isConnected();

    void bindService(Context context);

    void bindAndRun(Context context, Runnable connectedRunnable);

    boolean isFileCompleted(String path, String fileName);

    boolean isRunning(int id);

    boolean isPreloadEnabled();

    boolean createTask(String url, String path, boolean forceReDownload, int callbackProgressTimes, int callbackProgressMinIntervalMillis, int autoRetryTimes,
                       boolean isWifiRequired, FileDownloadHeader headers, boolean isAsync);

    /** 暂停。 根据id 暂停任务*/
    boolean pause(int id);

    boolean isTaskIdle(int id);

    boolean isIdle();

    /** 暂停该所有任务*/
    void pauseAllTasks();

    void startForeground(int id, Notification notification);

    void stopForeground(boolean removeNotification);

    long getTotalBytes(int id);

    long getSoFarBytes(int id);

    byte getStatus(int id);

    void unbindService(Context context);

    void destroyService();
}
