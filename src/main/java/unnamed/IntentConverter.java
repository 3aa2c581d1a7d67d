package unnamed;

import android.content.Intent;

/** Formats an Intent as log text (the log formatter registered for INTENT records). */
public interface IntentConverter {
    String a(Intent intent);
}
