/*
 * Puts the FileDownloader service into the foreground with a given notification, either at once or
 * after the service binds.
 */
package unnamed;

import android.app.Notification;

import com.liulishuo.filedownloader.FileDownloader;

public class ServiceNotificationHelper {

    /**
     * Returns true when startForeground ran immediately; false means the service was not
     * connected, so binding was started and the same foreground call runs later from the bind
     * callback.
     */
    public boolean showNotification(int notificationId, Notification notification) {
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().startForeground(notificationId, notification);
            return true;
        } else {
            FileDownloader.getImpl().bindService(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().startForeground(notificationId, notification);
                }
            });
            return false;
        }
    }

}
