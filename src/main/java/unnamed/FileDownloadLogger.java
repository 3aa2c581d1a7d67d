/*
 * Static logging facade that sends every level through logInternal, which prints to Android Log
 * under a tag built from the caller's class, with the message formatted by MessageFormatter.
 * Warnings and errors always print; debug, info and verbose print only while debugEnabled is true.
 */
package unnamed;

import android.util.Log;

public class FileDownloadLogger {

    private final static String TAG_PREFIX = "FileDownloader.";

    /**
     * Global switch read on every call; false by default, so only WARN and ERROR get through.
     */
    public static boolean debugEnabled = false;

    public static void info(Object object, String message, Object... args) {
        logAt(Log.INFO, object, message, args);
    }

    public static void error(Object object, String message, Object... args) {
        logAt(Log.ERROR, object, message, args);
    }

    public static void errorWithThrowable(Object object, Throwable throwable, String message, Object... args) {
        logInternal(Log.ERROR, object, throwable, message, args);
    }

    public static void debug(Object object, String message, Object... args) {
        logAt(Log.DEBUG, object, message, args);
    }

    public static void warn(Object object, String message, Object... args) {
        logAt(Log.WARN, object, message, args);
    }

    public static void verbose(Object object, String message, Object... args) {
        logAt(Log.VERBOSE, object, message, args);
    }

    private static void logAt(final int priority, Object source, String messageFormat, Object... formatArgs) {
        logInternal(priority, source, null, messageFormat, formatArgs);
    }

    private static void logInternal(final int priority, Object source, Throwable throwable,
                                    String messageFormat, Object... formatArgs) {
        // Android priorities run VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6; for example INFO is
        // 4, below WARN's 5, so it is dropped unless debugEnabled is set.
        boolean shouldLog = priority >= Log.WARN || debugEnabled;
        if (!shouldLog) {
            return;
        }
        // Formatting happens only after the level check, so a dropped message costs no formatting
        // work.
        Log.println(priority, buildTag(source), MessageFormatter.format(messageFormat, formatArgs));
        // The stack trace goes to standard error through printStackTrace, separate from the Log
        // line above.
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    private static String buildTag(Object source) {
        // Passing MyTask.class or a MyTask instance both give the tag FileDownloader.MyTask; a
        // null source throws NullPointerException here.
        Class<?> sourceClass = source instanceof Class ? (Class<?>) source : source.getClass();
        return TAG_PREFIX + sourceClass.getSimpleName();
    }

}
