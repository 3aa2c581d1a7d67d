/*
 * Reads the app's version name from PackageManager once and derives major, minor and patch numbers
 * from it. Each number is cached in a static field, with -1 meaning not yet parsed. getFullVersion
 * joins major and minor with a decrypted separator and caches the result. The separator string is
 * decrypted again on every parse call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionParser {
    private static String versionName;
    private static String fullVersion;
    /**
     * Stays -1 until parsing succeeds, so a failed parse is retried on each call.
     */
    private static int majorVersion = -1;
    private static int minorVersion = -1;

    private static int getMinorVersion(Context context) {
        if (minorVersion == -1) {
            String versionName = getVersionName(context);
            String[] versions = versionName.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (versions.length >= 2) {
                // For a name whose parts split into 2, 5 and 1, minor becomes 5; a non-numeric
                // part throws NumberFormatException.
                minorVersion = Integer.parseInt(versions[1]);
            }
        }
        return minorVersion;
    }

    private static int patchVersion = -1;

    public static int getPatchVersion(Context context) {
        if (patchVersion == -1) {
            String versionName = getVersionName(context);
            String[] versions = versionName.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Needs at least three parts; otherwise patchVersion stays -1 and -1 is returned.
            if (versions.length >= 3) {
                patchVersion = Integer.parseInt(versions[2]);
            }
        }
        return patchVersion;
    }

    private static int getMajorVersion(Context context) {
        if (majorVersion == -1) {
            String versionName = getVersionName(context);
            String[] versions = versionName.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (versions.length != 0) {
                majorVersion = Integer.parseInt(versions[0]);
            }
        }
        return majorVersion;
    }

    public static String getFullVersion(Context context) {
        // An empty cached value is rebuilt, as well as null.
        if (fullVersion == null || fullVersion.equals("")) {
            // Uses the cached major and minor values, so for parts 2 and 5 it is 2, the separator,
            // then 5.
            fullVersion = getMajorVersion(context)
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + getMinorVersion(context);
        }
        return fullVersion;
    }

    public static String getVersionName(Context context) {
        if (versionName == null) {
            PackageManager manager = context.getPackageManager();
            // On failure the name stays null, so the lookup is tried again on the next call.
            try {
                versionName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Callers get an empty string instead of null when the name could not be read.
        if (versionName == null) {
            return "";
        }
        return versionName;
    }
}
