/*
 * Receives an event as an integer code, an optional message and non-null data.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface StatusCallback {

    void onEvent(int code, @Nullable String message, @NonNull String data);
}
