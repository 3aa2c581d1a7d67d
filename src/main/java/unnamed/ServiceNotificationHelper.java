package unnamed;

import android.app.Notification;

public class ServiceNotificationHelper {

    public boolean showNotification(int notificationId, Notification notification) {
        if (ServiceConnector.getInstance().isConnected()) {
            ServiceConnector.getInstance().showNotification(notificationId, notification);
            return true;
        } else {
            ServiceConnector.getInstance().bindService(new Runnable() {
                @Override
                public void run() {
                    ServiceConnector.getInstance().showNotification(notificationId, notification);
                }
            });
            return false;
        }
    }

}
