/*
 * Shows at most one toast at a time. Every show path funnels into showToast, which moves to the
 * main thread when needed, cancels the previous toast kept in a static field, then shows a new
 * short toast built from the application context. cancel follows the same main-thread rule, so the
 * shared field is only read and written on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast currently shown, or null; only touched on the main thread, because both of its
     * writers repost themselves there first.
     */
    private static Toast current;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Uses the application context, so the toast keeps no reference to the caller's Activity.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showToast(final Context context, final String message) {
        // A null context or empty message shows nothing and leaves any current toast in place.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters showToast on the main thread, where the checks above run again.
            MAIN.post(() -> showToast(context, message));
            return;
        }
        // Cancelling first makes a new message replace the visible one at once instead of waiting
        // behind it.
        cancel();
        current = makeText(context, message, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void cancel() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(ToastUtils2::cancel);
            return;
        }
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
