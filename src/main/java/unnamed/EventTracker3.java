/*
 * Gathers properties into one JSONObject per event and hands it to the Sensors shared instance
 * only when send or track is called. create and newEvent are the same factory, withConfig and
 * withContentConfig the same step, and send and track the same final call. Calling send again
 * tracks the same name with all properties gathered so far.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.talratra.guang.content.base.model.ContentConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds one content (news feed) event for Sensors: create(name).withConfig(config).putLong(k, v).send(). */
public final class EventTracker3 {
    private final String eventName;
    private final JSONObject properties = new JSONObject();

    private EventTracker3(String eventName) {
        this.eventName = eventName;
    }

    public static EventTracker3 create(String eventName) {
        return new EventTracker3(eventName);
    }

    public static EventTracker3 newEvent(String eventName) {
        return create(eventName);
    }

    /** Adds the content position the event belongs to. */
    public EventTracker3 withConfig(ContentConfig config) {
        // A null config adds nothing, so the event goes out without position fields instead of
        // failing.
        if (config != null) {
            put("type", config.type);
            put("platform", config.platform);
            put("content_pos_id", config.contentPosId);
            put("source_id", config.sourceId);
        }
        return this;
    }

    public EventTracker3 withContentConfig(ContentConfig config) {
        return withConfig(config);
    }

    public EventTracker3 putLong(String key, long value) {
        put(key, value);
        return this;
    }

    public void send() {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    public void track() {
        send();
    }

    /**
     * A JSONException from put, such as for a null key, is swallowed, so that property is simply
     * missing from the event.
     */
    private void put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
