/*
 * Static helpers that turn closing, throwables and bundles into calls that neither throw checked
 * exceptions nor fail on null.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/** Small helpers of the log pipeline: quiet close and text forms of throwables and bundles. */
public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Null is ignored and an IOException from close is swallowed, so callers can use this in
     * finally blocks without more handling.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "Bundle[null]";
        }
        StringBuilder builder = new StringBuilder("Bundle[");
        boolean first = true;
        // Entries come in keySet order, for example Bundle[a=1, b=x]; the first flag keeps the
        // separator out before the first entry.
        for (String key : bundle.keySet()) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(key).append('=').append(bundle.get(key));
        }
        return builder.append(']').toString();
    }
}
