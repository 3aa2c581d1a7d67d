/*
 * Adapts DramaNotificationManagement.onSoundCheck to the one-argument Callback2 form. The argument
 * is cast to Integer, so any other type throws ClassCastException.
 */
package unnamed;

import com.syvetor.drama.notification.DramaNotificationManagement;

public final class LifecycleCallback implements Callback2 {
    public final DramaNotificationManagement notificationManager;

    public LifecycleCallback(DramaNotificationManagement manager) {
        this.notificationManager = manager;
    }

    @Override
    public final Object invoke(Object value) {
        return notificationManager.onSoundCheck((Integer) value);
    }
}
