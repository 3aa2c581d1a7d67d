/*
 * Sends debug, info, warn and error messages to LogFacade or to Android Log. Each method only logs
 * when DebugFlags reports a debuggable build and does nothing otherwise.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Read once when the class loads, so later changes to the debug state are not seen.
     */
    public static final boolean DEBUG = DebugFlags.isDebuggable();

    public static void logDebug(String msg) {
        if (DEBUG) {
            LogFacade.debug(msg);
        }
    }

    public static void logInfo(String msg) {
        if (DEBUG) {
            LogFacade.file(msg);
        }
    }

    public static void logWarn(String msg) {
        if (DEBUG) {
            LogFacade.assertLog(msg);
        }
    }

    public static void logError(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
