/*
 * Callback adapter that casts its argument to Integer and passes the int to
 * DramaNotificationManagement.onActiveCheck, returning null; a null or non-Integer argument throws
 * instead.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class NotificationCountCallback implements Callback2 {
    public final DramaNotificationManagement notificationManager;

    public NotificationCountCallback(DramaNotificationManagement manager) {
        this.notificationManager = manager;
    }

    @Override
    public final Object invoke(Object obj) {
        notificationManager.onActiveCheck(((Integer) obj).intValue());
        return null;
    }
}
