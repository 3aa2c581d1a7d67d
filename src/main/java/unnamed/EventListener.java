package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Receives tracking events from a module and passes them on. */
public interface EventListener {
    void forward(Context context, String eventName, JSONObject params);
}
