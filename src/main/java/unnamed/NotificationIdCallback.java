/*
 * Offers one shared callback instance that casts its argument to Integer and hands it to
 * DramaNotificationManagement.handleNotificationResult.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class NotificationIdCallback implements Callback2 {
    public static final NotificationIdCallback INSTANCE = new NotificationIdCallback();

    @Override
    public final Object invoke(Object value) {
        // A non-Integer argument throws ClassCastException here.
        DramaNotificationManagement.handleNotificationResult((Integer) value);
        return null;
    }
}
