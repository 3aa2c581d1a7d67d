/*
 * Process-wide singleton over the private SharedPreferences file "media_properties", which is
 * looked up again on each call through AppHelper's application. Values are strings only. put
 * writes with apply(), so a read right after put in the same process already sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Properties kept on the device (debug settings, channel override), surviving a restart. */
public final class MediaPropertyStore {

    private static final MediaPropertyStore INSTANCE = new MediaPropertyStore();

    private MediaPropertyStore() {
    }

    public static MediaPropertyStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppHelper.getApplication().getSharedPreferences("media_properties", Context.MODE_PRIVATE);
    }

    public String getProperty(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
