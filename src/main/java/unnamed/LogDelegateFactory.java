/*
 * Each method returns its argument unchanged or, on null, throws a NullPointerException with no
 * message, so a missing logger part fails where it is handed over.
 */
package unnamed;

import androidx.annotation.NonNull;

/** Null checks for the parts handed to the logger. */
public final class LogDelegateFactory {
    private LogDelegateFactory() {
    }

    @NonNull
    public static TaggedLogger requireLogger(TaggedLogger logger) {
        return require(logger);
    }

    @NonNull
    public static LogSink requireSink(LogSink sink) {
        return require(sink);
    }

    @NonNull
    public static StatusCallback create(StatusCallback callback) {
        return require(callback);
    }

    private static <T> T require(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
