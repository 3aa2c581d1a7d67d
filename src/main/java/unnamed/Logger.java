/*
 * Writes messages through Log.println, each public method using a fixed priority and all of them
 * funneling into printLog. Two volatile flags, settable from any thread, gate output. logEnabled
 * stops all output, and debugEnabled also gates debug.
 */
package unnamed;

import android.util.Log;

/**
 * Simple logger wrapper around Android {@link Log}.
 *
 */
public final class Logger {
    private Logger() {
    }

    private static volatile boolean debugEnabled = false;
    private static volatile boolean logEnabled = true;

    private static final String emptyTag = "";


    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        Logger.logEnabled = logEnabled;
    }

    public static void errorWithCause(Throwable throwable, String str, Object... objArr) {
        printLog(Log.ERROR, throwable, str, objArr);
    }
    /**
     * Deprecated aliases for setLogEnabled(false) and setLogEnabled(true).
     */
    @Deprecated
    public static void disableLogging() {
        setLogEnabled(false);
    }
    @Deprecated
    public static void enableLogging() {
        setLogEnabled(true);
    }

    public static void logThrowable(Throwable th) {
        printLog(Log.ERROR, th, null);
    }

    public static void warn(String str, Object... objArr) {
        printLog(Log.WARN, null, str, objArr);
    }

    public static void error(String str, Object... objArr) {
        printLog(Log.ERROR, null, str, objArr);
    }

    /**
     * Formatting runs only when arguments are passed, so a message containing % with no arguments
     * is printed unchanged. When a throwable is given with no message, the throwable's own message
     * is used.
     */
    private static void printLog(int i, Throwable th, String str, Object... objArr) {
        if (logEnabled) {
            if (objArr.length > 0) {
                str = String.format(str, objArr);
            }
            if (th != null) {
                if (str == null) {
                    str = th.getMessage();
                }
                str = String.format(emptyTag, str, Log.getStackTraceString(th));
            }
            Log.println(i, emptyTag, str);
        }
    }


    /**
     * Checks debugEnabled before calling printLog, so a disabled debug call skips formatting
     * entirely.
     */
    public static void debug(String str, Object... objArr) {
        if (debugEnabled) {
            printLog(Log.DEBUG, null, str, objArr);
        }
    }

    public static void info(String str, Object... objArr) {
        printLog(Log.INFO, null, str, objArr);
    }

}
