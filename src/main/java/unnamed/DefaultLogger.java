/*
 * Fan-out logger. Every public log call goes through log, which takes and clears the calling
 * thread's pending tag, applies String.format when arguments are given, and calls printRecord.
 * printRecord adds the throwable's stack trace and offers the text to each registered sink that
 * accepts the level and tag. logTrace and logVerbose share LEVEL_VERBOSE, and logDebug and
 * logObject use LEVEL_ASSERT. The sink list is guarded by this object's lock.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The logger behind {@link LogFacade}: formats a line (arguments, throwable) and hands it to every
 * {@link LogSink} that wants its priority and tag. A tag set by {@link #withTag} holds for the next line only.
 */
public class DefaultLogger implements TaggedLogger {

    private final List<LogSink> sinks = new ArrayList<>();
    /**
     * A ThreadLocal, so a tag set on one thread is never applied to a line logged on another.
     */
    private final ThreadLocal<String> nextTag = new ThreadLocal<>();

    @Override
    public TaggedLogger withTag(@Nullable String tag) {
        // A null tag leaves any pending tag in place rather than clearing it.
        if (tag != null) {
            nextTag.set(tag);
        }
        return this;
    }

    @Override
    public synchronized void setLogSink(@NonNull LogSink logSink) {
        // Each call adds another sink; only reset removes them, so registering one sink twice
        // makes it receive every line twice.
        sinks.add(LogDelegateFactory.requireSink(logSink));
    }

    @Override
    public synchronized void reset() {
        sinks.clear();
    }

    @Override
    public void logTrace(@NonNull String message, @Nullable Object... args) {
        log(LogFacade.LEVEL_VERBOSE, null, message, args);
    }

    @Override
    public void logVerbose(@NonNull String message, @Nullable Object... args) {
        log(LogFacade.LEVEL_VERBOSE, null, message, args);
    }

    @Override
    public void logDebug(@NonNull String message, @Nullable Object... args) {
        log(LogFacade.LEVEL_ASSERT, null, message, args);
    }

    @Override
    public void logObject(@Nullable Object object) {
        String text;
        if (object == null) {
            text = "null";
        } else if (object instanceof Object[]) {
            // Arrays go through deepToString so nested contents are shown: new Object[]{1, new
            // Object[]{2}} prints [1, [2]].
            text = Arrays.deepToString((Object[]) object);
        } else {
            text = object.toString();
        }
        log(LogFacade.LEVEL_ASSERT, null, text);
    }

    @Override
    public void logInfo(@NonNull String message, @Nullable Object... args) {
        log(LogFacade.LEVEL_INFO, null, message, args);
    }

    @Override
    public void logWarnMessage(@Nullable String message) {
        log(LogFacade.LEVEL_WARN, null, message);
    }

    @Override
    public void logError(@NonNull String message, @Nullable Object... args) {
        log(LogFacade.LEVEL_ERROR, null, message, args);
    }

    @Override
    public void logErrorWithThrowable(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        log(LogFacade.LEVEL_ERROR, throwable, message, args);
    }

    @Override
    public void logFatal(@NonNull String message, @Nullable Object... args) {
        log(LogFacade.LEVEL_ASSERT_CODE, null, message, args);
    }

    @Override
    public void logWtf(@Nullable String message) {
        log(LogFacade.LEVEL_ASSERT_CODE, null, message);
    }

    @Override
    public synchronized void printRecord(int level, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        String text = message == null ? "" : message;
        if (throwable != null) {
            // With both a message and a throwable, the trace follows the message on a new line;
            // with an empty message, the trace stands alone.
            text = text.isEmpty() ? Log.getStackTraceString(throwable) : text + "\n" + Log.getStackTraceString(throwable);
        }
        for (LogSink sink : sinks) {
            if (sink.isLoggable(level, tag)) {
                sink.onEvent(level, tag, text);
            }
        }
    }

    private void log(int level, @Nullable Throwable throwable, @Nullable String message, @Nullable Object... args) {
        String tag = nextTag.get();
        if (tag != null) {
            // The tag is removed before formatting, so it is used up even if String.format throws.
            nextTag.remove();
        }
        String text = message;
        if (message != null && args != null && args.length > 0) {
            // Formatting happens only when there is at least one argument, so a message with a
            // bare % and no arguments passes through unchanged.
            text = String.format(message, args);
        }
        printRecord(level, tag, text, throwable);
    }
}
