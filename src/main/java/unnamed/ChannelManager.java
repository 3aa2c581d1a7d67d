/*
 * Resolves an app channel string and caches it in the static channelValue, so later calls return
 * it without further work. getChannel first asks ChannelReader, then falls back to the name of a
 * matching entry inside the installed APK. That entry is found by findEntryName and kept in
 * cachedEntryName. A value that does not parse as an integer is replaced by a property read only
 * in debug builds, or else by defaultValue. saveIntPref and loadSavedInt write and read one int in
 * the default shared preferences under channelPrefKey.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelManager {
    /**
     * Shared by every caller once non-empty; being public and static, it can also be set from
     * outside this class.
     */
    public static String channelValue = null;
    private static String cachedEntryName;

    private static final String channelPrefKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Fallback channel number, also used as the default when no int has been saved.
     */
    private static int defaultValue = AppConstants2.RETRY_COUNT;

    public static void saveValue(final Context context, final int n) {
        // -1 is a sentinel meaning "store defaultValue" instead of the given number.
        if (n != -1) {
            saveIntPref(context, n);
        } else {
            saveIntPref(context, defaultValue);
        }
    }

    public static String getChannel(final Context context) {
        String channel;
        if (!TextUtils.isEmpty(ChannelManager.channelValue)) {
            channel = ChannelManager.channelValue;
        } else {
            String [] split;
            // The assignment keeps ChannelReader's result even when it is empty, so the APK scan
            // below runs only when that result is empty.
            if (TextUtils.isEmpty(ChannelManager.channelValue = ChannelReader.readChannel(context))) {
                // After findEntryName this field is never null (empty when nothing matched), so
                // the scan runs only on the first fallback.
                if (ChannelManager.cachedEntryName == null) {
                    findEntryName(context);
                }
                // the channel is the second part of the matching APK entry name
                split = ChannelManager.cachedEntryName.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                // Reset to empty so a name with no second part yields "", for example a split of
                // length 1, which then fails parsing below.
                ChannelManager.channelValue = "";
                if (split.length >= 2) {
                    ChannelManager.channelValue = split[1];
                }
            }
            try {
                // Parsing only checks the value and the result is discarded; empty or non-numeric
                // text throws and lands in the catch.
                Integer.parseInt(ChannelManager.channelValue);
                return ChannelManager.channelValue;
            }
            catch (Exception ex) {
                if (DebugFlags.isDebugEnabled()) {
                    ChannelManager.channelValue = MediaPropertyStore.getInstance().getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
                }
                if (TextUtils.isEmpty(ChannelManager.channelValue)) {
                    // Ensures this path never returns an empty string.
                    ChannelManager.channelValue = String.valueOf(ChannelManager.defaultValue);
                }
                return ChannelManager.channelValue;
            }
        }

        return channel;
    }

    private static void saveIntPref(final Context context, final int n) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt(ChannelManager.channelPrefKey, n);
        edit.apply();
    }

    // Scans the APK entries for the last one whose name starts with the prefix.
    private static synchronized void findEntryName(final Context context) {
        // Path of the installed APK file, opened below as a zip archive.
        final String sourceDir = context.getApplicationInfo().sourceDir;
        final String entryPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry zipEntry = entries.nextElement();
                final String name = zipEntry.getName();
                if (name.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    // Ends the scan through the catch below; cachedEntryName keeps whatever
                    // matched before this entry.
                    throw new Exception(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                if (name.startsWith(entryPrefix)) {
                    // Later matches overwrite earlier ones, so the last matching entry in zip
                    // order wins.
                    ChannelManager.cachedEntryName = name;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            // Done in finally so that even a failure to open the APK marks the scan as done, and
            // the split in getChannel never sees null.
            if (ChannelManager.cachedEntryName == null) {
                ChannelManager.cachedEntryName = "";
            }
        }
    }

    private static int loadSavedInt(final Context context) {
        // Returns defaultValue when nothing has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(ChannelManager.channelPrefKey, ChannelManager.defaultValue);
    }
}
