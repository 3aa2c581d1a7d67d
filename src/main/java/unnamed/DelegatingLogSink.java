/*
 * A LogSink that accepts every level and tag and forwards each event unchanged to a StatusCallback
 * fixed at construction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DelegatingLogSink implements LogSink {

    @NonNull
    private final StatusCallback delegate;

    /**
     * The default delegate comes from the LoggerFactory singleton.
     */
    public DelegatingLogSink() {
        this.delegate = LoggerFactory.getInstance().create();
    }

    /**
     * The delegate is whatever LogDelegateFactory builds from the given callback.
     */
    public DelegatingLogSink(@NonNull StatusCallback statusCallback) {
        this.delegate = LogDelegateFactory.create(statusCallback);
    }

    @Override
    public boolean isLoggable(int log, @Nullable String tag) {
        return true;
    }

    @Override
    public void onEvent(int log, @Nullable String tag, @NonNull String message) {
        this.delegate.onEvent(log, tag, message);
    }
}
