package unnamed;

import org.json.JSONObject;

/**
 * Takes tracking events and sends them on when flushed.
 */
public interface Tracker {

    void track(String event, JSONObject properties);

    /** Sends the events held so far. */
    void flush();
}
