/*
 * Wraps android.util.Log with a level gate. Each verbose, debug, info, warn and error overload
 * checks the shared static ThresholdChecker2 against the matching Log priority, 2 through 6,
 * before writing anything, and builds its tag through buildMessage. Overloads that take a caller
 * prefix the tag with the caller's class and calling method. Overloads that take a Throwable pass
 * it to Log so its stack trace is printed. The single config instance is the only state, so its
 * threshold applies to every caller.
 */
package unnamed;

import android.util.Log;

/**
 * 日志辅助类，代理系统的 Log 类，增加配置和 tag 控制
 */
public final class LogHelper {
    /**
     * These values equal android.util.Log's priorities (VERBOSE 2 up to ASSERT 7); the methods
     * below test the same numbers as literals.
     */
    public static final int LOG_VERBOSE = 2;
    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final int LOG_DEBUG = 3;
    public static final int LOG_INFO = 4;
    public static final int LOG_WARN = 5;
    public static final int LOG_ERROR = 6;
    public static final int LOG_ASSERT = 7;
    /**
     * The one gate consulted by every logging call; nothing in this class replaces it.
     */
    private static ThresholdChecker2 config = new ThresholdChecker2();

    public LogHelper() {
    }

    public static final boolean isEnabled() {
        return config.isEnabled();
    }

    /**
     * A message below the configured threshold is dropped without calling Log at all.
     */
    public static final void verbose(String tag, String msg) {
        if (config.isAtLeast(2)) {
            Log.v(buildMessage(tag, (Object)null), msg);
        }

    }

    /**
     * The caller only changes the tag; msg is logged unchanged.
     */
    public static final void verbose(String tag, String msg, Object caller) {
        if (config.isAtLeast(2)) {
            Log.v(buildMessage(tag, caller), msg);
        }

    }

    public static final void verbose(String tag, String msg, Throwable tr) {
        if (config.isAtLeast(2)) {
            Log.v(buildMessage(tag, (Object)null), msg, tr);
        }

    }

    public static final void debug(String tag, String msg) {
        if (config.isAtLeast(3)) {
            Log.d(buildMessage(tag, (Object)null), msg);
        }

    }

    public static final void debug(String tag, String msg, Object caller) {
        if (config.isAtLeast(3)) {
            Log.d(buildMessage(tag, caller), msg);
        }

    }

    public static final void debug(String tag, String msg, Throwable tr) {
        if (config.isAtLeast(3)) {
            Log.d(buildMessage(tag, (Object)null), msg, tr);
        }

    }

    public static final void info(String tag, String msg) {
        if (config.isAtLeast(4)) {
            Log.i(buildMessage(tag, (Object)null), msg);
        }

    }

    public static final void info(String tag, String msg, Object caller) {
        if (config.isAtLeast(4)) {
            Log.i(buildMessage(tag, caller), msg);
        }

    }

    public static final void info(String tag, String msg, Throwable tr) {
        if (config.isAtLeast(4)) {
            Log.i(buildMessage(tag, (Object)null), msg, tr);
        }

    }

    public static final void warn(String tag, String msg) {
        if (config.isAtLeast(5)) {
            Log.w(buildMessage(tag, (Object)null), msg);
        }

    }

    public static final void warn(String tag, String msg, Object caller) {
        if (config.isAtLeast(5)) {
            Log.w(buildMessage(tag, caller), msg);
        }

    }

    public static final void warn(String tag, String msg, Throwable tr) {
        if (config.isAtLeast(5)) {
            Log.w(buildMessage(tag, (Object)null), msg, tr);
        }

    }

    public static final void error(String tag, String msg) {
        if (config.isAtLeast(6)) {
            Log.e(buildMessage(tag, (Object)null), msg);
        }

    }

    public static final void error(String tag, String msg, Object caller) {
        if (config.isAtLeast(6)) {
            Log.e(buildMessage(tag, caller), msg);
        }

    }

    public static final void error(String tag, String msg, Throwable tr) {
        if (config.isAtLeast(6)) {
            Log.e(buildMessage(tag, (Object)null), msg, tr);
        }

    }

    /**
     * Bypasses config and asks Android's own per-tag level, so the answer can differ from what
     * isAtLeast allows.
     */
    public static final boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * Answers from ThresholdChecker2.isFallback, not from any level check.
     */
    public static final boolean isConfigured() {
        return config.isFallback();
    }

    public static final int printLog(int priority, String tag, String msg) {
        // Returns -1 when the priority is filtered out, otherwise the byte count from Log.println;
        // for example, priority 3 under a threshold that rejects debug gives -1.
        return config.isAtLeast(priority) ? Log.println(priority, buildMessage(tag, (Object)null), msg) : -1;
    }

    public static final String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    // 有调用者时在 tag 前加上其类名和调用方法名
    private static final String buildMessage(String tag, Object caller) {
        // Starts from a fixed prefix; with a caller the tag becomes prefix, class name, separator,
        // method name, separator, then tag.
        String result = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        try {
            if (caller != null) {
                result = result + caller.getClass().getName();
                result = result + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // In a fresh stack trace, index 0 is buildMessage and index 1 is the LogHelper
                // method that called it, so index 2 is the code that invoked the logger; this
                // holds only while public logging methods call buildMessage directly.
                result = result + (new Exception()).getStackTrace()[2].getMethodName();
                result = result + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            result = result + tag;
        } catch (Exception e) {
            // Any failure, such as a stack too short for index 2, is swallowed and returns the
            // text built so far, which may lack the tag.
            ;
        }

        return result;
    }
}
