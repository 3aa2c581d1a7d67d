package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Where log lines end up; asked first whether a line of that priority and tag is wanted. */
public interface LogSink {
    boolean isLoggable(int priority, @Nullable String tag);

    void onEvent(int priority, @Nullable String tag, @NonNull String message);
}
