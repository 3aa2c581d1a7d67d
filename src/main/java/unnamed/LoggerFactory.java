package unnamed;

import android.util.Log;

/** Gives the default log output: each line goes to logcat. */
public final class LoggerFactory {
    private static final LoggerFactory INSTANCE = new LoggerFactory();

    private LoggerFactory() {
    }

    public static LoggerFactory getInstance() {
        return INSTANCE;
    }

    public StatusCallback create() {
        return (priority, tag, message) -> Log.println(priority, tag == null ? "" : tag, message);
    }
}
