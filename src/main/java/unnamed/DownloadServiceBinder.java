/*
 * Serves the download service's IPC interface by forwarding each task query and command to a
 * DownloadTaskManager. Foreground requests go to the FileDownloadService, held through a weak
 * reference. Connection state is reported to FileDownloadFacade's direct engine: onStartCommand
 * connects this binder and onDestroy disconnects it. onBind returns null and callback registration
 * does nothing, so clients reach the binder only through that engine.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.lang.ref.WeakReference;

public class DownloadServiceBinder extends DownloadIpcBase.Stub implements DownloadBinder {
    /**
     * Weak so the binder does not keep the service alive; each use checks that it is still set.
     */
    private final WeakReference<FileDownloadService> serviceRef;
    /**
     * Does the real work for every task method here; the binder keeps no task state of its own.
     */
    private final DownloadTaskManager taskManager;

    public DownloadServiceBinder(WeakReference<FileDownloadService> serviceRef, DownloadTaskManager downloadTaskManager) {
        this.serviceRef = serviceRef;
        this.taskManager = downloadTaskManager;
    }

    @Override
    public byte getStatus(int taskId) {
        return taskManager.getStatus(taskId);
    }

    @Override
    public boolean checkDownloading(String path, String callbackPath) {
        return taskManager.checkDownloading(path, callbackPath);
    }

    @Override
    public long getDownloadedBytes(int id) {
        return taskManager.getDownloadedBytes(id);
    }

    @Override
    public boolean isIdle() {
        return taskManager.isIdle();
    }

    @Override
    public void start(String downloadUrl, String path, boolean statusCallback, int callbackProgressTimes, int spaceMax, int downloadNumMax, boolean paramBoolean4, FileDownloadHeader mHeader, boolean flag) {
        taskManager.start(downloadUrl, path, statusCallback, callbackProgressTimes, spaceMax, downloadNumMax, paramBoolean4, mHeader, flag);
    }

    @Override
    public void clearAll() {
        taskManager.clearAll();
    }

    @Override
    public long getTotalBytes(int id) {
        return taskManager.getTotalBytes(id);
    }

    @Override
    public boolean clearTaskData(int id) {
        return taskManager.clearTaskData(id);
    }

    @Override
    public boolean isDownloading(int id) {
        return taskManager.isDownloading(id);
    }

    @Override
    public void onDestroy() {
        FileDownloadFacade.getDirectEngine().onDisconnected();
    }

    @Override
    public void onStartCommand(Intent intent, int i, int i2) {
        // Each start command hands this same binder to the direct engine again.
        FileDownloadFacade.getDirectEngine().onConnected(this);
    }

    @Override
    public boolean pause(int id) {
        return taskManager.pause(id);
    }

    @Override
    public void pauseAllTasks() {
        taskManager.pauseAll();
    }

    @Override
    public void startForeground(int i, Notification notification) {
        // Skipped silently when the reference is null or the service has already been collected.
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().startForeground(i, notification);
        }
    }

    @Override
    public void stopForeground(boolean z) {
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().stopForeground(z);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No Binder is handed to bind callers.
        return null;
    }

    @Override
    public void registerCallback(FileDownloadCallback fileDownloadCallback) {

    }

    @Override
    public void unregisterCallback(FileDownloadCallback fileDownloadCallback) {

    }

    /**
     * Contract for receiving this binder on connection and a notice on disconnection.
     */
    public interface ConnectionCallback {
        void onConnected(DownloadServiceBinder service);
        void onDisconnected();
    }
}
