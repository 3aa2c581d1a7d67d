package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logger contract with level methods from verbose and trace up to fatal and wtf, most taking a
 * message with format args, a replaceable LogSink as output, printRecord as a raw entry taking
 * level, tag, message and throwable, reset, and withTag for getting a tagged logger.
 */
public interface TaggedLogger {
    void logWtf(@Nullable String message);

    void logObject(@Nullable Object object);

    /**
     * The sink receives what this logger emits.
     */
    void setLogSink(@NonNull LogSink logSink);

    void logInfo(@NonNull String message, @Nullable Object... args);

    void logWarnMessage(@Nullable String message);

    void logError(@NonNull String message, @Nullable Object... args);

    void logErrorWithThrowable(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void reset();

    void logFatal(@NonNull String message, @Nullable Object... args);

    void logVerbose(@NonNull String message, @Nullable Object... args);

    void printRecord(int level, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);

    void logDebug(@NonNull String message, @Nullable Object... args);

    void logTrace(@NonNull String message, @Nullable Object... args);

    /**
     * Returns a logger bound to the given tag, which may be null.
     */
    TaggedLogger withTag(@Nullable String tag);
}
