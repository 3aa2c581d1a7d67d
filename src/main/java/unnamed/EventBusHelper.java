/*
 * Static wrappers over the default greenrobot EventBus that register and unregister subscribers
 * and post a StatusEvent built from an int code.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void unregisterListener(Object listener) {
        EventBus.getDefault().unregister(listener);
    }


    public static void registerListener(Object listener) {
        EventBus.getDefault().register(listener);
    }

    public static void postEvent(int which) {
        EventBus.getDefault().post(new StatusEvent(which));
    }
}
