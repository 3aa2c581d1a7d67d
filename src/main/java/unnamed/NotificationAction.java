/*
 * Turns a Callback2 invocation into a call to DramaNotificationManagement.onVibrateCheck, casting
 * the argument to Integer and always returning null.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class NotificationAction implements Callback2 {
    public final DramaNotificationManagement notificationManagement;

    public NotificationAction(DramaNotificationManagement notificationManagement) {
        this.notificationManagement = notificationManagement;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not an Integer throws ClassCastException here.
        notificationManagement.onVibrateCheck((Integer) obj);
        return null;
    }
}
