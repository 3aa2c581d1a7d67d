/*
 * Forwards FileDownloader operations to a download service in a separate process when it is bound,
 * and to DirectDownloader in this process otherwise. Each operation first checks isConnected(),
 * then calls either the same-named method on the bound DownloadIpcBase or the local fallback. A
 * RemoteException from the service is printed and mapped to a default result rather than thrown.
 * Progress comes back through RemoteSnapshotCallback, which is created by createCallback and
 * attached through registerCallback; every snapshot it receives is pushed into
 * MessageSnapshotFlow.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;

public class FileDownloadServiceProxy extends BaseServiceConnector<FileDownloadServiceProxy.RemoteSnapshotCallback, DownloadIpcBase> {

    public FileDownloadServiceProxy() {
        // Passes the service class to bind to: FileDownloadService's SeparateProcessService
        // variant.
        super(FileDownloadService.SeparateProcessService.class);
    }

    @Override
    public boolean removeFile(String path, String name) {
        // When not bound, the file is deleted through DirectDownloader. When bound but the remote
        // call throws, control falls through to return false.
        if (!isConnected()) {
            return DirectDownloader.removeFile(path, name);
        } else {
            try {
                return getService().removeFile(path, name);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public DownloadIpcBase asInterface(IBinder binder) {
        // Standard AIDL conversion of the raw binder into the DownloadIpcBase interface.
        return DownloadIpcBase.Stub.asInterface(binder);
    }

    @Override
    public byte getStatus(int id) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            return DirectDownloader.getStatus(id);
        } else {
            // A failed remote call yields status 0.
            byte ret = 0;
            try {
                ret = FileDownloadServiceProxy.this.getService().getStatus(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return ret;
        }
    }

    @Override
    public long getSoFar(int id) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            return DirectDownloader.getSoFar(id);
        } else {
            // A failed remote call reports 0 bytes downloaded so far.
            long r = 0;
            try {
                r = FileDownloadServiceProxy.this.getService().getSoFar(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return r;
        }
    }

    @Override
    public void registerCallback(DownloadIpcBase service, RemoteSnapshotCallback callback) throws RemoteException {
        // Hooks for the base connector to attach and detach the snapshot callback on the bound
        // service. Unlike the other methods, these let a RemoteException propagate to the caller.
        service.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(DownloadIpcBase service, RemoteSnapshotCallback callback) throws RemoteException {
        service.unregisterCallback(callback);
    }

    @Override
    public boolean isIdle() {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            return DirectDownloader.isIdle();
        } else {
            try {
                return FileDownloadServiceProxy.this.getService().isIdle();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // When the remote call throws, the service is reported as idle.
            return true;
        }
    }

    @Override
    public boolean start(String url, String path, boolean isDirectory, int callbackTimes, int callbackInterval, int retryTimes, boolean forceRestart, FileDownloadHeader header, boolean wifiOnly) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            // The local fallback receives only url, path and isDirectory. callbackTimes,
            // callbackInterval, retryTimes, forceRestart, header and wifiOnly are not passed on.
            return DirectDownloader.start(url, path, isDirectory);
        } else {
            try {
                FileDownloadServiceProxy.this.getService().start(url, path, isDirectory, callbackTimes, callbackInterval, retryTimes, forceRestart, header, wifiOnly);
                // true only means the remote call was delivered, not that the download finished.
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void clearAllTaskData() {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            DirectDownloader.clearAllTaskData();
        } else {
            try {
                FileDownloadServiceProxy.this.getService().clearAllTaskData();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public RemoteSnapshotCallback createCallback() {
        // Each call returns a new callback object; its only job is to feed snapshots into
        // MessageSnapshotFlow.
        return new RemoteSnapshotCallback();
    }

    @Override
    public long getTotal(int id) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            return DirectDownloader.getTotal(id);
        } else {
            // A failed remote call reports a total of 0.
            long r = 0;
            try {
                r = FileDownloadServiceProxy.this.getService().getTotal(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return r;
        }
    }

    @Override
    public boolean isRunning(int id) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            return DirectDownloader.isRunning(id);
        } else {
            // false is returned both when the task is not running and when the remote call fails.
            boolean b = false;
            try {
                b = FileDownloadServiceProxy.this.getService().isRunning(id);
            } catch (RemoteException e) {
                e.printStackTrace();
                b = false;
            }

            return b;
        }
    }

    @Override
    public boolean isTaskDone(int id) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            return DirectDownloader.isTaskDone(id);
        } else {
            // As with isRunning, a failed remote call reads as not done.
            boolean b = false;
            try {
                b = FileDownloadServiceProxy.this.getService().isTaskDone(id);
            } catch (RemoteException e) {
                e.printStackTrace();
                b = false;
            }

            return b;
        }
    }

    @Override
    public boolean pause(int id) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            return DirectDownloader.pause(id);
        } else {
            // A failed remote call reports that the pause did not happen.
            boolean b = false;
            try {
                b = FileDownloadServiceProxy.this.getService().pause(id);
            } catch (RemoteException e) {
                e.printStackTrace();
                b = false;
            }

            return b;
        }
    }

    @Override
    public void pauseAllTasks() {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            DirectDownloader.pauseAllTasks();
        } else {
            try {
                FileDownloadServiceProxy.this.getService().pauseAllTasks();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void startForeground(int id, Notification notification) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            // When not bound, the notification is handed to DirectDownloader in this process.
            DirectDownloader.startForeground(id, notification);
        } else {
            try {
                FileDownloadServiceProxy.this.getService().startForeground(id, notification);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (!FileDownloadServiceProxy.this.isConnected()) {
            DirectDownloader.stopForeground(removeNotification);
        } else {
            try {
                FileDownloadServiceProxy.this.getService().stopForeground(removeNotification);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                // The finally block clears the inherited runForeground flag whether the remote
                // call succeeds or throws; in the unbound branch the flag is left unchanged.
                FileDownloadServiceProxy.this.runForeground = false;
            }
        }

    }

    /**
     * Binder-side callback that the separate-process service calls once per message snapshot.
     */
    public static class RemoteSnapshotCallback extends FileDownloadCallback.CallbackStub {
        public RemoteSnapshotCallback() {
        }

        @Override
        public void onSnapshot(final MessageSnapshot snapshot) throws RemoteException {
            // Runs on whichever thread delivers the binder call; the snapshot is handed straight
            // to FileDownloader's MessageSnapshotFlow.
            MessageSnapshotFlow.getImpl().inflow(snapshot);
        }
    }
}
