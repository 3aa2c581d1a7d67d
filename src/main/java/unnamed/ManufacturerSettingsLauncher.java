/*
 * Opens a settings screen chosen by device maker: it compares Build.MANUFACTURER, read through
 * getManufacturer, against a chain of strings and fills one Intent with either a component or an
 * action, falling back to an action plus a URI carrying this app's package name when none match.
 * The intent is started, and a toast follows only on success; any exception during selection or
 * launch is logged and answered by starting a second intent built from an action string.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class ManufacturerSettingsLauncher {

    public static void launchAutoStartSettings(Context context) {
        Intent intent = new Intent();
        try {
            // The flag is set because the context may not be an Activity, and starting an activity
            // from another kind of context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.e(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), StringDecryptor.decrypt(new byte[] {}, new byte[] {}) + getManufacturer());

            // Comparisons use case-sensitive equals and stop at the first match, so branch order
            // decides which target is used.
            if (getManufacturer().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                intent.setComponent(new ComponentName(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                intent.setAction(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                intent.setComponent(ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                intent.setComponent(ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                intent.setComponent(ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                intent.setComponent(ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                intent.setComponent(ComponentName.unflattenFromString(StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            } else if (getManufacturer().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}))) {
                intent.setComponent(new ComponentName(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            } else {
                Log.e(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
                intent.setAction(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
                // The null third argument gives the URI no fragment, only a scheme and this app's
                // package name.
                intent.setData(Uri.fromParts(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), context.getPackageName(), null));
            }
            // If no activity handles the intent, startActivity throws and control jumps to the
            // catch, so the toast is skipped.
            context.startActivity(intent);
            ToastUtils2.show(context, StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        } catch (Exception e) {
            Log.e(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), e.getLocalizedMessage());
            // This second launch sits outside the try, so an exception here reaches the caller.
            context.startActivity(new Intent(StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
        }
    }

    /**
     * Returns Build.MANUFACTURER as is, with no case folding or trimming.
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }
}
