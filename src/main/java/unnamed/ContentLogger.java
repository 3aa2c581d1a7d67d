package unnamed;

import android.util.Log;

/**
 * Debug log of the content pages (over {@link DebugLog}: written only in debug builds).
 */
public class ContentLogger {

    public static void log(String msg) {
        DebugLog.logDebug(msg);
    }

    public static void logError(Throwable error) {
        DebugLog.logError(Log.getStackTraceString(error));
    }
}
