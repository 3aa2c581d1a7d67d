package unnamed;

import android.app.Activity;

/**
 * Debug log of a step taken on an activity, prefixed with the activity's name.
 */
public class ActivityLogger {

    public static void log(Activity activity, String msg) {
        String name = activity != null ? activity.getClass().getSimpleName() : String.valueOf((Object) null);
        DebugLog.logDebug(name + msg);
    }
}
