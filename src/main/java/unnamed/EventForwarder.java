/*
 * Passes an event to the shared component manager's event provider only when its name is on a
 * fixed allow-list, and drops it otherwise.
 */
package unnamed;

import android.content.Context;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class EventForwarder implements EventListener {
    private static final List<String> ALLOWED_EVENTS;

    static {
        // With no entries, contains is false for every name, so forward never reaches the
        // provider.
        ALLOWED_EVENTS = Arrays.asList(new String[0]);
    }

    @Override
    public void forward(Context context, String eventName, JSONObject params) {
        if (ALLOWED_EVENTS.contains(eventName)) {
            ComponentManager.Companion.getInstance().getEventProvider().trackEvent(eventName, params);
        }
    }
}
