/*
 * Queues tracked events in memory and forwards them, in the order they were tracked, to
 * StatisticsApi when flush is called.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds tracking events on the device and hands them to Sensors when flushed.
 */
public class LocalEventTracker implements Tracker {

    private final Context context;
    private final List<Object[]> pending = new ArrayList<>();

    public LocalEventTracker(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void track(String event, JSONObject properties) {
        pending.add(new Object[]{event, properties});
    }

    @Override
    public void flush() {
        List<Object[]> events;
        // The queue is copied and cleared under the lock, then sent outside it. Events tracked
        // while sending go into the next flush, and each queued event is sent once.
        synchronized (this) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        StatisticsApi api = StatisticsApi.getInstance(context);
        for (Object[] event : events) {
            api.track((String) event[0], (JSONObject) event[1]);
        }
    }
}
